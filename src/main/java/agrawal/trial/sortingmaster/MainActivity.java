package agrawal.trial.sortingmaster;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher: holds frag_home, where Home and the screens it opens are swapped in.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(R.id.frag_home, new Home())
					.commit();
		}
	}
}
