/*
 * Stores and reads player score rows in a local SQLite table through the nested helper class. The
 * constructor only builds the helper, so open() must be called first: insertData, returnData,
 * deleteRow and delete_all all use the db handle that open() sets, and close() closes that same
 * handle. returnData gives back at most ten rows, highest level first. Raising DATABASE_VERSION
 * makes onUpgrade drop the table and create it again, which discards every stored score.
 */
package agrawal.trial.sortingmaster;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHandler_Score extends Activity {
	
	
	
	public static final String  KEY_ROWID="_id";
	public static final String USER_NAME="user_name";
	public static final String USER_SCORE="user_score";
	public static final String USER_LEVEL="user_level";
	public static final int DATABASE_VERSION=4;
	public static final String DATABASE_NAME="db_Sorting_master";
	public static final String TABLE_NAME="table_Sorting_master";
	/**
	 * The score column is text because callers store a formatted time such as "00:01:05", while
	 * the level is an int so rows can be ordered by it.
	 */
	public static final String TABLE_CREATE="create table "+TABLE_NAME+" ("
			+KEY_ROWID+ " integer primary key autoincrement,"
			+USER_NAME+" text not null,"
			+USER_SCORE+" text not null,"
			+USER_LEVEL+" int not null)";
	
	Context ctx;
	SQLiteDatabase db;
	
	public DataHandler_Score(Context ctx)
	{
		this.ctx=ctx;
		dbhelper=new DatabaseHelper(ctx);
	
	}
	 DatabaseHelper dbhelper;
	 public DataHandler_Score open()
	 {
		 db=dbhelper.getWritableDatabase();
		return this;
	 }
	 public void close()
	 {
		 db.close();
	 }
	 
	 public long insertData(String user_name,String user_score, int user_level)
	 {
		ContentValues cv=new ContentValues();
		 cv.put(USER_NAME, user_name);
		 cv.put(USER_SCORE, user_score);
		 cv.put(USER_LEVEL, user_level);
		 // insertOrThrow throws an SQLException when the insert fails instead of returning -1, so
		 // callers get the new row id or an exception.
		 return db.insertOrThrow(TABLE_NAME, null, cv);
		
		 
	 }
	 public Cursor returnData()
	 {
		String limit="10";
		// Rows are ordered by level only, so rows with equal levels come back in no defined order,
		// and the limit keeps the first ten.
		return db.query(TABLE_NAME, new String[]{KEY_ROWID,USER_NAME,USER_SCORE,USER_LEVEL}, null, null, null, null, USER_LEVEL +" "+"DESC", limit);
		 
				 
	 }
	
	
	 public boolean deleteRow(Integer rowId) {
         // True only when at least one row had this id, so an unknown id gives false.
         return db.delete(TABLE_NAME, KEY_ROWID + "="+rowId, null) > 0;
           }

         public int delete_all() {
          
           return db.delete(TABLE_NAME, null, null);
         }

	 
	 public static class DatabaseHelper extends SQLiteOpenHelper
	 {

		 public DatabaseHelper(Context ctx) {
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try{
				db.execSQL(TABLE_CREATE);
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
			// Called when the stored version is lower than DATABASE_VERSION; every saved row is
			// lost before the table is created again.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
		 
	 }
	
	 
}
