// Replacement of the B4A SQL library (written from the app's callers): SQLite database on android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
				createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
	}
	public boolean IsInitialized() {
		return db != null;
	}
	public void ExecNonQuery(String statement) {
		db.execSQL(statement);
	}
	public void ExecNonQuery2(String statement, List args) {
		db.execSQL(statement, args.getObject().toArray());
	}
	public Cursor ExecQuery(String query) {
		return db.rawQuery(query, null);
	}
	public Cursor ExecQuery2(String query, String[] args) {
		return db.rawQuery(query, args);
	}
	// First column of the first row, null when there is no row.
	public String ExecQuerySingleResult(String query) {
		try (Cursor c = db.rawQuery(query, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}
	public void BeginTransaction() {
		db.beginTransaction();
	}
	public void TransactionSuccessful() {
		db.setTransactionSuccessful();
	}
	// Commits when TransactionSuccessful was called, otherwise rolls back.
	public void EndTransaction() {
		db.endTransaction();
	}
	public void Close() {
		if (db != null) db.close();
		db = null;
	}

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() { return getObject().getCount(); }
		public void setPosition(int row) { getObject().moveToPosition(row); }
		public String GetString(String column) { return getObject().getString(index(column)); }
		public int GetInt(String column) { return getObject().getInt(index(column)); }
		public long GetLong(String column) { return getObject().getLong(index(column)); }
		public double GetDouble(String column) { return getObject().getDouble(index(column)); }
		public void Close() { getObject().close(); }
		// Column names are matched as SQLite matches them: without regard to case.
		private int index(String column) {
			String[] names = getObject().getColumnNames();
			for (int i = 0; i < names.length; i++)
				if (names[i].equalsIgnoreCase(column)) return i;
			throw new IllegalArgumentException("column '" + column + "' does not exist");
		}
	}
}
