/*
 * Main menu fragment whose four buttons are wired up in onActivityCreated and handled in a single
 * onClick. Start first resets the game state in the "sorting_master" preferences to three chances
 * at level 1, then shows Start; Level later reads both values back. Info and ScoreCard simply
 * replace the frag_home container. Feedback opens a mailto intent and leaves fragment null, so the
 * else branch logs its message for that button as well.
 */
package agrawal.trial.sortingmaster;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

public class Home extends Fragment implements View.OnClickListener {
	ImageButton bstart, binfo, bfeed;
	Button bscorelist;
	SharedPreferences sp;

	
	public Home() {
		super();
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View view=inflater.inflate(R.layout.activity_home, container, false);
		
		return view;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 // The buttons are looked up through the activity, which works here because by
		 // onActivityCreated this fragment's view is already attached to the activity's view tree.
		 bstart = (ImageButton) getActivity().findViewById(R.id.bstart);
		 binfo = (ImageButton) getActivity().findViewById(R.id.binfo);
		 bscorelist = (Button) getActivity().findViewById(R.id.bscorelist);
		 bfeed = (ImageButton) getActivity().findViewById(R.id.bfeedback);
		 bstart.setOnClickListener(this);
		 binfo.setOnClickListener(this);
		 bscorelist.setOnClickListener(this);
		 bfeed.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		Fragment fragment = null;
		switch (view.getId()) {
		case R.id.bstart:
			// These key names and the file name must match what Level reads, or a new game would
			// keep the previous level and chances.
			sp = getActivity().getSharedPreferences("sorting_master",getActivity().MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("chances_remain", 3);
			editor.putInt("on_level", 1);
			editor.apply();
			fragment=new Start();
			break;

		case R.id.binfo:
			fragment=new Info();
			break;

		case R.id.bscorelist:
			fragment=new ScoreCard();
			break;

		case R.id.bfeedback:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@sortingmaster.example"));
			intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack via: Sorting Mater");
			intent.putExtra(Intent.EXTRA_TEXT, "");
			// startActivity throws ActivityNotFoundException if no installed app handles mailto
			// links.
			startActivity(intent);
			break;
		}

	
		// Only the start, info and score list buttons set a fragment, and each one replaces
		// whatever frag_home holds at that point.
		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frag_home, fragment)
                        .commit();
		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
		


	}

}
