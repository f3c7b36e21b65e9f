/*
 * Drives the whole app from MainActivity under Robolectric. Each test taps real buttons and grid
 * cells, then idles the main looper so queued fragment transactions commit before it checks which
 * fragment fills frag_home or game_space. Helpers read the grid's cells sorted by number, the
 * "sorting_master" preferences, and the rows DataHandler_Score stored. gameOverAfter, clearRound
 * and missOnClearedCell build on each other to reach a game over with a chosen play time.
 */
package agrawal.trial.sortingmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, each run from MainActivity as the app joins its screens. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * 1 h 2 min 5.5 s in milliseconds (3600000 + 120000 + 5500); the tests expect it shown as
	 * 01:02:05, so the half second is dropped.
	 */
	private static final long ONE_HOUR_TWO_MIN_FIVE_SEC = 3725500;
	private MainActivity a;

	@Before
	public void launch() {
		// setup() runs the activity up to resumed, so Home is already in frag_home when each test
		// starts.
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void launcherShowsHomeAndInfoGoesBackToIt() {
		Intent launcher = a.getPackageManager().getLaunchIntentForPackage(a.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		assertTrue(shown(R.id.frag_home) instanceof Home);
		click(R.id.binfo);
		assertTrue(shown(R.id.frag_home) instanceof Info);
		click(R.id.bback);
		assertTrue(shown(R.id.frag_home) instanceof Home);
	}

	@Test
	public void startShowsLevelOneWithThreeChancesAndRecordsTheTime() {
		long before = System.currentTimeMillis();
		click(R.id.bstart);
		assertTrue(shown(R.id.frag_home) instanceof Start);
		assertTrue(shown(R.id.game_space) instanceof Level);
		assertEquals("1", text(a, R.id.tv_level));
		assertEquals("3", text(a, R.id.tv_chances));
		assertEquals(1, sortedCells().size());
		assertEquals("0", sortedCells().get(0).getText().toString());
		// Start stores the time as a decimal string of epoch milliseconds, not as a long.
		long started = Long.parseLong(prefs().getString("Starting_time", null));
		assertTrue(started >= before && started <= System.currentTimeMillis());
	}

	@Test
	public void ascendingTapsClearTheRoundAndOpenTheNextLevel() {
		click(R.id.bstart);
		clearRound();
		clearRound();
		assertEquals("3", text(a, R.id.tv_level));
		// Clearing a round costs no chance, and level n shows n cells: two rounds from level 1
		// give level 3 with three cells.
		assertEquals("3", text(a, R.id.tv_chances));
		assertEquals(3, sortedCells().size());
	}

	@Test
	public void numbersOfTwoDigitsAreTappedInNumericOrder() {
		click(R.id.bstart);
		prefs().edit().putInt("on_level", 20).apply();
		// Jumps straight to level 20 by setting on_level and swapping in a fresh Level, which then
		// shows 20 cells.
		a.getFragmentManager().beginTransaction().replace(R.id.game_space, new Level()).commit();
		idle();
		assertEquals(20, sortedCells().size());
		// sortedCells orders by parsed value, so 10 comes after 9 and not after 1 as text order
		// would put it.
		clearRound();
		assertEquals("21", text(a, R.id.tv_level));
		assertEquals("3", text(a, R.id.tv_chances));
	}

	@Test
	public void aWrongTapOrATapOnAClearedCellRedrawsTheLevelWithOneChanceFewer() {
		click(R.id.bstart);
		List<TextView> cells;
		// Clears rounds until the smallest and largest numbers differ, so tapping the largest
		// first below is surely out of order.
		do {
			clearRound();
			cells = sortedCells();
		} while (cells.get(0).getText().equals(cells.get(cells.size() - 1).getText()));
		String level = text(a, R.id.tv_level);
		tap(cells.get(cells.size() - 1));
		assertEquals(level, text(a, R.id.tv_level));
		assertEquals("2", text(a, R.id.tv_chances));
		missOnClearedCell();
		assertEquals(level, text(a, R.id.tv_level));
		assertEquals("1", text(a, R.id.tv_chances));
	}

	@Test
	public void aClearedNumberStaysClearedWhenItsCellIsRebound() {
		click(R.id.bstart);
		clearRound();
		GridView grid = a.findViewById(R.id.grid);
		TextView smallest = sortedCells().get(0);
		int position = grid.getPositionForView(smallest);
		smallest.performClick();
		TextView rebound = (TextView) grid.getAdapter().getView(position, null, grid);
		// With no view to reuse, the adapter still draws the tapped position empty, so the cleared
		// state lives in the adapter, not only in the view.
		assertEquals("", rebound.getText().toString());
		// Level 2 has two cells at positions 0 and 1, so 1 - position is the other one; handing it
		// the cleared view to reuse must restore a number and a transparent background.
		TextView recycled = (TextView) grid.getAdapter().getView(1 - position, smallest, grid);
		assertNotEquals("", recycled.getText().toString());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) recycled.getBackground()).getColor());
	}

	@Test
	public void aMissWithNoChanceLeftShowsTheTimeAndLevelReached() {
		gameOverAfter(ONE_HOUR_TWO_MIN_FIVE_SEC);
		assertTrue(shown(R.id.game_space) instanceof Save_Score);
		assertEquals("01:02:05", text(a, R.id.tvscore));
		assertEquals("2", text(a, R.id.tvlevel));
	}

	@Test
	public void timeIsPaddedOnlyBelowTen() {
		gameOverAfter(0);
		assertEquals("00:00:00", text(a, R.id.tvscore));
		// launch() builds a fresh MainActivity, since the first game left Save_Score in
		// game_space.
		launch();
		// 10 h 10 min 10.5 s: two-digit parts get no padding, giving 10:10:10.
		gameOverAfter(10 * 3600000 + 10 * 60000 + 10500);
		assertEquals("10:10:10", text(a, R.id.tvscore));
	}

	@Test
	public void saveStoresTheRowAndReturnsToMain() {
		gameOverAfter(ONE_HOUR_TWO_MIN_FIVE_SEC);
		((EditText) a.findViewById(R.id.et_save_name)).setText("Ann");
		click(R.id.bsave);
		assertEquals(Arrays.asList("Ann 01:02:05 2"), savedRows());
		assertEquals(MainActivity.class.getName(), resolve(shadowOf(a).getNextStartedActivity()));
	}

	@Test
	public void scoreListShowsTheTenHighestLevelsFirst() {
		DataHandler_Score db = new DataHandler_Score(a).open();
		for (int level = 1; level <= 11; level++) {
			db.insertData("P" + level, "00:00:" + (10 + level), level);
		}
		db.close();
		click(R.id.bscorelist);
		ListAdapter rows = ((ListView) a.findViewById(R.id.score_list)).getAdapter();
		// Eleven rows go in and ten come out, highest level first: P1 at level 1 is the one
		// dropped.
		assertEquals(10, rows.getCount());
		assertEquals("P11   00:00:21   Level 11", rows.getItem(0));
		assertEquals("P2   00:00:12   Level 2", rows.getItem(9));
	}

	@Test
	public void feedbackOpensAMailWithItsSubject() {
		click(R.id.bfeedback);
		Intent mail = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("FeedBack via: Sorting Mater", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void shareWithoutANameOnlyAsksForOne() {
		gameOverAfter(ONE_HOUR_TWO_MIN_FIVE_SEC);
		click(R.id.bfacebook_share);
		assertEquals("Please put your name to share it", ShadowToast.getTextOfLatestToast());
		assertTrue(savedRows().isEmpty());
		// No row is stored and no activity is started until a name is typed.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void shareWithANameSavesTheRowAndHandsTheScoreToTheShareSheet() {
		gameOverAfter(ONE_HOUR_TWO_MIN_FIVE_SEC);
		((EditText) a.findViewById(R.id.et_save_name)).setText("Ann");
		click(R.id.bfacebook_share);
		assertEquals(Arrays.asList("Ann 01:02:05 2"), savedRows());
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Share.class.getName(), resolve(share));
		assertEquals("01:02:05", share.getStringExtra("VELUE_SCORE"));

		// Building Share with the intent Save_Score sent runs its onCreate, which wraps an
		// ACTION_SEND text in a chooser and finishes itself.
		Share sheet = Robolectric.buildActivity(Share.class, share).setup().get();
		Intent chooser = shadowOf(sheet).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Ann") && text.contains("01:02:05") && text.contains("level 2"));
		assertTrue(sheet.isFinishing());
	}

	@Test
	public void saveScoreBackShowsItsExtrasSavesAndReturnsToMain() {
		Intent result = new Intent(a, Save_Score_back.class).putExtra("hr", "01")
				.putExtra("min", "02").putExtra("sec", "05").putExtra("last_level", "4");
		assertEquals(Save_Score_back.class.getName(), resolve(result));
		Save_Score_back back = Robolectric.buildActivity(Save_Score_back.class, result).setup().get();
		assertEquals("01:02:05", text(back, R.id.tvscore));
		assertEquals("4", text(back, R.id.tvlevel));
		back.findViewById(R.id.bfacebook_share).performClick();
		// This screen's share button only shows a toast; the next started activity checked below
		// is MainActivity, so it starts nothing.
		assertEquals("Shared on face book", ShadowToast.getTextOfLatestToast());
		((EditText) back.findViewById(R.id.et_save_name)).setText("Bo");
		back.findViewById(R.id.bsave).performClick();
		assertEquals("user=Bo score=01:02:05", ShadowToast.getTextOfLatestToast());
		// Save stores the row from the typed name and the extras, then finishes this activity and
		// starts MainActivity.
		assertEquals(Arrays.asList("Bo 01:02:05 4"), savedRows());
		assertTrue(back.isFinishing());
		assertEquals(MainActivity.class.getName(), resolve(shadowOf(back).getNextStartedActivity()));
	}

	/** From a new game: clears level 1, then misses on level 2 until the game ends, as if Start was the given time ago. */
	private void gameOverAfter(long millis) {
		click(R.id.bstart);
		clearRound();
		// Backdated after level 1, so the time shown at game over is about millis, whatever the
		// taps took.
		prefs().edit().putString("Starting_time", String.valueOf(System.currentTimeMillis() - millis)).apply();
		// Four misses on level 2: the first three use up the chances and the fourth, with none
		// left, ends the game in Save_Score.
		for (int miss = 0; miss < 4; miss++) {
			missOnClearedCell();
		}
	}

	private void clearRound() {
		for (TextView cell : sortedCells()) {
			cell.performClick();
		}
		// Idles once after all taps, so the next level's fragment has committed before the caller
		// reads the grid.
		idle();
	}

	/** Taps the smallest number, then its cleared cell: a sure miss from level 2 on. */
	private void missOnClearedCell() {
		// From level 2 on, clearing the smallest leaves the round open, so tapping its now empty
		// cell is a miss; on level 1 the first click would clear the round.
		TextView smallest = sortedCells().get(0);
		smallest.performClick();
		tap(smallest);
	}

	private List<TextView> sortedCells() {
		GridView grid = a.findViewById(R.id.grid);
		List<TextView> cells = new ArrayList<TextView>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			cells.add((TextView) grid.getChildAt(i));
		}
		// Integer.parseInt throws on an empty text, so call this only while every shown cell holds
		// a number, as right after a level is drawn.
		cells.sort(Comparator.comparingInt(cell -> Integer.parseInt(cell.getText().toString())));
		return cells;
	}

	private List<String> savedRows() {
		DataHandler_Score db = new DataHandler_Score(a).open();
		Cursor c = db.returnData();
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			rows.add(c.getString(1) + " " + c.getString(2) + " " + c.getInt(3));
		}
		db.close();
		return rows;
	}

	private String resolve(Intent intent) {
		// Resolving through the package manager checks that the manifest maps the intent to that
		// activity class.
		return a.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	private SharedPreferences prefs() {
		return a.getSharedPreferences("sorting_master", Context.MODE_PRIVATE);
	}

	private Fragment shown(int container) {
		return a.getFragmentManager().findFragmentById(container);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		tap(a.findViewById(id));
	}

	private static void tap(View view) {
		view.performClick();
		// Idles after each tap, so work posted by the click, such as fragment transactions, has
		// run before the caller checks.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
