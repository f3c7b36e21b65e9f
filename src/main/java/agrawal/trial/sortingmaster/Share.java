package agrawal.trial.sortingmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started by Save_Score's share button with the saved name, score and level. Hands them on as one
 * text to Android's share sheet, where the player picks the app that posts it.
 */
public class Share extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String text = extras.getString("VELUE_NAME") + " reached level "
				+ extras.getString("VELUE_LEVEL") + " in " + extras.getString("VELUE_SCORE")
				+ " on " + getString(R.string.app_name);

		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(send, "Share your score"));
		finish();
	}
}
