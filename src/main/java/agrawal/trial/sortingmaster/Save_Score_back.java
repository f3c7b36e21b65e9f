/*
 * Activity version of the save screen that gets the time and level from intent extras ("hr",
 * "min", "sec", "last_level") instead of preferences. Save inserts one row through
 * DataHandler_Score, shows a toast with the name and score, finishes this activity and starts the
 * main activity by its action string. The share button only shows a toast and stores nothing.
 */
package agrawal.trial.sortingmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class Save_Score_back extends Activity implements android.view.View.OnClickListener {
	EditText et_save_name;
	TextView tvscore, tvlevel;
	
	String username="";
	String userscore="";
	String userlevel="";
	
	ImageButton bsave, bfacebook, bagain;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_score);
		
		// getExtras returns null when the intent has no extras, so starting this activity without
		// them makes the getString calls throw.
		Bundle extras = getIntent().getExtras();
		 final String hours = extras.getString("hr");
		 final String minutes = extras.getString("min");
		 final String seconds = extras.getString("sec");
		 final String last_level=extras.getString("last_level");
		 
		et_save_name = (EditText) findViewById(R.id.et_save_name);
		 tvscore = (TextView) findViewById(R.id.tvscore);
		 tvlevel = (TextView) findViewById(R.id.tvlevel);

		bsave = (ImageButton) findViewById(R.id.bsave);
		bfacebook = (ImageButton) findViewById(R.id.bfacebook_share);

		// The score is saved as this joined text, read back from tvscore when save is pressed.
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
			DataHandler_Score db = new DataHandler_Score(getApplicationContext());
			db.open();
			
			username=et_save_name.getText().toString();
			userscore=tvscore.getText().toString(); 
			userlevel=tvlevel.getText().toString(); 
			
			// Integer.parseInt throws if the last_level extra was missing or not numeric, because
			// the TextView would then hold empty or non-digit text.
			db.insertData(username,userscore,Integer.parseInt(userlevel));
			Toast.makeText(getApplicationContext(), "user="+username+" "+"score="+userscore, Toast.LENGTH_SHORT).show();
			db.close();
			
			// finish() only marks this activity to close, so the startActivity call that follows
			// still runs from it.
			finish();
			Intent main=new Intent("agrawal.trial.sortingmaster.MainActivity");
			startActivity(main);
			
			
			break;
			
		case R.id.bfacebook_share:
			// No data is written or sent here; the toast is the only effect.
			Toast.makeText(getApplicationContext(), "Shared on face book", Toast.LENGTH_SHORT).show();
			break;
		
		}
	}
}
