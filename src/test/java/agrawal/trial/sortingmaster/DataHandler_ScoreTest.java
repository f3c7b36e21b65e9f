/*
 * Checks DataHandler_Score's delete calls under Robolectric, each test on a handler opened before
 * it and closed after it.
 */
package agrawal.trial.sortingmaster;

import static org.junit.Assert.*;

import android.database.Cursor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataHandler_ScoreTest {
	private DataHandler_Score db;

	@Before
	public void open() {
		db = new DataHandler_Score(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void deleteRowRemovesOnlyAnExistingRow() {
		long kept = db.insertData("Ann", "00:00:01", 1);
		long gone = db.insertData("Bo", "00:00:02", 2);
		// deleteRow is true only when the id names a row: a second call on the same id and a null
		// id both give false, and the other row survives.
		assertTrue(db.deleteRow((int) gone));
		assertFalse(db.deleteRow((int) gone));
		assertFalse(db.deleteRow(null));
		Cursor c = db.returnData();
		assertTrue(c.moveToFirst());
		assertEquals(kept, c.getLong(0));
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void deleteAllEmptiesTheTableAndCountsTheRows() {
		for (int level = 1; level <= 3; level++) {
			db.insertData("Ann", "00:00:01", level);
		}
		// delete_all returns how many rows it removed: 3 here, then 0 on the emptied table.
		assertEquals(3, db.delete_all());
		assertEquals(0, db.returnData().getCount());
		assertEquals(0, db.delete_all());
	}
}
