package polis.app.callrecorder.pro.notification;

import android.app.*;
import android.content.Context;

import polis.app.callrecorder.pro.data.CallRecord;

public class RecordNotifier {

	private static final RecordNotifier instance = new RecordNotifier();
	private Context context;

	public static RecordNotifier getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public void showRecordNotification(CallRecord record) {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_btn_speak_now)
				.setContentTitle(record.number)
				.setContentText(record.state + " call")
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify((int) record.id, notification);
	}
}
