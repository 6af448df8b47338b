package polis.app.callrecorder.pro.data;

import android.content.*;
import android.database.Cursor;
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
		ContentValues values = new ContentValues();
		values.put("name", record.name);
		values.put("number", record.number);
		values.put("state", record.state);
		values.put("time", record.time);
		values.put("duration", record.duration);
		values.put("path", record.path);
		values.put("synced", record.synced);
		record.id = getWritableDatabase().insert("records", null, values);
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
		getWritableDatabase().delete("records", "id = ?", new String[]{String.valueOf(record.id)});
	}
}
