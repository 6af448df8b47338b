package polis.app.callrecorder.pro.service;

import android.app.*;
import android.os.Bundle;

import java.io.File;
import java.util.List;

import polis.app.callrecorder.pro.data.*;

public class KeepRecord extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RecordingDatabase dbu = new RecordingDatabase(this);
		List<CallRecord> records = dbu.getRecords();
		CallRecord record = records.get(records.size() - 1);

		new AlertDialog.Builder(this)
				.setMessage("Keep the recording of " + record.number + "?")
				.setPositiveButton("Keep", null)
				.setNegativeButton("Discard", (dialog, which) -> {
					new File(record.path).delete();
					dbu.deleteRecord(record);
				})
				.setOnDismissListener(dialog -> {
					dbu.close();
					finish();
				})
				.show();
	}
}
