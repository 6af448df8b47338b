package polis.app.callrecorder.pro.data;

import android.content.Context;
import android.database.*;
import android.database.sqlite.*;

import java.util.*;

public class RecordingDatabase extends SQLiteOpenHelper {

	public RecordingDatabase(Context context) {
		super(context, "records.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE records (id INTEGER PRIMARY KEY, name, number, state, time, duration, path, synced)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public CallRecord insertRecord(CallRecord record) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("INSERT INTO records VALUES (NULL, ?, ?, ?, ?, ?, ?, ?)",
				new Object[]{record.name, record.number, record.state, record.time, record.duration, record.path, record.synced});
		record.id = DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
		return record;
	}

	public List<CallRecord> getRecords() {
		List<CallRecord> records = new ArrayList<>();
		Cursor c = getReadableDatabase().rawQuery("SELECT * FROM records", null);
		while (c.moveToNext()) {
			CallRecord record = new CallRecord(c.getString(1), c.getString(2), c.getString(3), c.getLong(4), c.getInt(5), c.getString(6), c.getInt(7));
			record.id = c.getLong(0);
			records.add(record);
		}
		c.close();
		return records;
	}

	public void deleteRecord(CallRecord record) {
		getWritableDatabase().execSQL("DELETE FROM records WHERE id = ?", new Object[]{record.id});
	}
}
