package agrawal.trial.sortingmaster;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Game screen: records when the game starts, for the time Level reports at game over, and puts
 * the first Level into game_space, where every Level and Save_Score go.
 */
public class Start extends Fragment {
	SharedPreferences sp;

	public Start() {
		super();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_start, container,
				false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sp = getActivity().getSharedPreferences("sorting_master",getActivity().MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("Starting_time", String.valueOf(System.currentTimeMillis()));
		editor.apply();

		getFragmentManager().beginTransaction().replace(R.id.game_space, new Level())
				.commit();
	}

}
