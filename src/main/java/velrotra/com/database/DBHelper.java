/*
 * Stores saved games in one SQLite table and reads them back. onCreate builds the table the first
 * time the database is opened. addNew inserts a row, query returns every row for listing,
 * getMatrixById fetches one saved matrix, and delete removes a row by id.
 */
package velrotra.com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	private Context context;
	// ten cua co so du lieu
	private static final String DATABASE_NAME = "save_level.db";
	// phien ban cua co so du lieu
	private static final int SCHEMA_VERSION = 1;
	// ten table
	private static final String table = "save_level";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
		this.context = context;
	}

	// tao table
	@Override
	public void onCreate(SQLiteDatabase db) {

		String sql = "CREATE TABLE IF NOT EXISTS " + table + "(\n"
				+ "\t\t\t\t\t\t_id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
				+ "\t\t\t\t\t\tscore TEXT NOT NULL,\n"
				+ "\t\t\t\t\t\tmode TEXT NOT NULL,\n"
				+ "\t\t\t\t\t\tlevel INTEGER NOT NULL,\n"
				+ "\t\t\t\t\t\ticon TEXT NOT NULL,\n"
				+ "\t\t\t\t\t\tdate TEXT NOT NULL,\n"
				+ "\t\t\t\t\t\tmatrix TEXT NOT NULL,\n"
				+ "\t\t\t\t\t\ttime INTEGER NOT NULL\n" + ")";
		// IF NOT EXISTS keeps this from failing when the table is already there.
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean addNew(String score, String mode, int level, String icon,
			String date, String matrix, int time) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("score", score);
		values.put("mode", mode);
		values.put("level", level);
		values.put("icon", icon);
		values.put("date", date);
		values.put("matrix", matrix);
		values.put("time", time);

		// SQLiteDatabase.insert returns -1 when the row could not be written, so true means it was
		// stored.
		return (db.insert(table, null, values) != -1);
	}

	// xoa game
	public void delete(String id) {
		SQLiteDatabase db = getWritableDatabase();
		// The id is bound as a parameter, and an id with no row deletes nothing.
		db.delete(table, "_id=?", new String[] { id });
	}

	// lay ma tran khi user chon load
	public String getMatrixById(String id) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select matrix from save_level where _id=?",
				new String[] { id });
		// If no row has this id, moveToFirst returns false and getString throws, so callers must
		// pass an id that exists.
		cursor.moveToFirst();
		String string = cursor.getString(0);
		cursor.close();
		return string;
	}

	// lay danh sach game da luu
	public Cursor query() {
		SQLiteDatabase db = getReadableDatabase();
		// The returned cursor is left open and the caller must close it.
		return db.rawQuery("select * from save_level", null);
	}

}
