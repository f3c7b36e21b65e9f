/*
 * Shows saved scores as a plain list. Once the activity exists, it opens DataHandler_Score and
 * turns each row of returnData() into one line of text. It then closes the cursor and the handler
 * and binds the lines to score_list through an ArrayAdapter. The list is looked up through the
 * activity, so the fragment's layout must already be attached there.
 */
package agrawal.trial.sortingmaster;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Score list: the rows of DataHandler_Score.returnData(), highest level first, at most 10.
 */
public class ScoreCard extends Fragment {
	ListView score_list;

	public ScoreCard() {
		super();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_score_card, container,
				false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		score_list = (ListView) getActivity().findViewById(R.id.score_list);

		DataHandler_Score db = new DataHandler_Score(getActivity().getApplicationContext());
		db.open();
		Cursor c = db.returnData();
		ArrayList<String> rows = new ArrayList<String>();
		// Columns as returnData lists them: _id, name, score, level.
		while (c.moveToNext()) {
			// A row named P11 with score 00:00:21 at level 11 becomes "P11   00:00:21   Level 11",
			// with three spaces between the parts.
			rows.add(c.getString(1) + "   " + c.getString(2) + "   Level " + c.getInt(3));
		}
		c.close();
		db.close();

		score_list.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, rows));
	}

}
