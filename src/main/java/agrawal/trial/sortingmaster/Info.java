/*
 * Information screen whose single back button returns to the menu by putting a new Home fragment
 * into the frag_home container.
 */
package agrawal.trial.sortingmaster;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class Info extends Fragment implements View.OnClickListener {

	ImageButton bback;

	public Info() {
		super();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_info, container,
				false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bback = (ImageButton) getActivity().findViewById(R.id.bback);

		bback.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// A new Home is built on every tap, so Home runs onActivityCreated again and its button
		// listeners are wired up afresh.
		Fragment fragment = new Home();
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.frag_home, fragment)
				.commit();
	}

}
