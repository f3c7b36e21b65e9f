/*
 * Final screen of a game. It shows the time and level that Level.updateTimer wrote to the
 * "sorting_master" preferences and offers save and share buttons. Save opens DataHandler_Score,
 * inserts one row, closes it and starts the main activity by its action string. Share only acts
 * when a name has been typed: it inserts the same row, then starts the Share activity with the
 * name, score and level in a Bundle. Both buttons read the score and level back from their
 * TextViews, so what is shown on screen is exactly what gets stored.
 */
package agrawal.trial.sortingmaster;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class Save_Score extends Fragment implements android.view.View.OnClickListener {
	EditText et_save_name;
	TextView tvscore, tvlevel;
	 String hours,minutes,seconds;
	String  last_level;
	String username="";
	String userscore="";
	String userlevel="";
	SharedPreferences sp;	
	ImageButton bsave, bfacebook;
	
	
	
	public Save_Score() {
		super();
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		 View view = inflater.inflate(R.layout.activity_save_score, container, false);
      return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		sp = getActivity().getSharedPreferences("sorting_master",getActivity().MODE_PRIVATE);
		// With null defaults, missing keys would make the screen show "null:null:null" and leave
		// the level text as "null".
		hours = sp.getString("Lasthr", null);
		minutes=sp.getString("lastmin", null);
		seconds=sp.getString("lastsec", null);
		last_level=sp.getString("lastlevel",null);

		et_save_name = (EditText) getActivity().findViewById(R.id.et_save_name);
	     tvscore = (TextView) getActivity().findViewById(R.id.tvscore);
		 tvlevel = (TextView) getActivity().findViewById(R.id.tvlevel);

		bsave = (ImageButton) getActivity().findViewById(R.id.bsave);
		bfacebook = (ImageButton) getActivity().findViewById(R.id.bfacebook_share);

		// This joined string is the value later stored in the text score column.
		tvscore.setText(hours+":"+minutes+":"+seconds);
		tvlevel.setText(last_level);
		
		bsave.setOnClickListener(this);
		bfacebook.setOnClickListener(this);


	
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
		case R.id.bsave:
			// The application context is used so the database helper does not hold a reference to
			// the activity.
			DataHandler_Score db = new DataHandler_Score(getActivity().getApplicationContext());
			db.open();
			
			// An empty name is accepted on save; the column is not null, but an empty string meets
			// that rule.
			username=et_save_name.getText().toString();
			userscore=tvscore.getText().toString(); 
			userlevel=tvlevel.getText().toString(); 
			
			// Integer.parseInt throws NumberFormatException if the level text is not a number, and
			// it runs before close(), which would then be skipped.
			db.insertData(username,userscore,Integer.parseInt(userlevel));
			db.close();
			
			// This is an implicit intent built from an action string, so an activity with a
			// matching intent filter must be declared for it to resolve.
			Intent main=new Intent("agrawal.trial.sortingmaster.MainActivity");
			startActivity(main);
			
			
			break;
			
		case R.id.bfacebook_share:
			username=et_save_name.getText().toString();	
			// Unlike save, sharing requires a non-empty name; equalsIgnoreCase("") is true only
			// for the empty string.
			if(!(username.equalsIgnoreCase("")))
			{			
			DataHandler_Score dba = new DataHandler_Score(getActivity().getApplicationContext());
			dba.open();
			
			userscore=tvscore.getText().toString();
			userlevel=tvlevel.getText().toString();
			
			dba.insertData(username,userscore,Integer.parseInt(userlevel));
			dba.close();		
			
			Intent ishare= new Intent("agrawal.trial.sortingmaster.Share");
			
			Bundle share_values=new Bundle();
			// The receiving activity has to read these key strings exactly as they are spelled
			// here.
			share_values.putString("VELUE_NAME",username);
			share_values.putString("VELUE_SCORE",userscore);
			share_values.putString("VELUE_LEVEL", userlevel);
			ishare.putExtras(share_values);
			startActivity(ishare);
			

			}
			
			else
			{
				Toast.makeText(getActivity(), "Please put your name to share it",Toast.LENGTH_SHORT).show();
			}
			break;
		
		}
	}

}
