package polis.app.callrecorder.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import polis.app.callrecorder.pro.cloud.GCMService;
import polis.app.callrecorder.pro.data.*;
import polis.app.callrecorder.pro.service.CallRecorderService;

/** The start: one call, with settings as -Dkey=value. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCall {

	static Application app;
	static volatile int fed;

	@Test
	public void call() throws Exception {
		for (String key : System.getProperties().stringPropertyNames())
			if (key.matches("[a-z]+_[a-z_]+"))
				set(key, System.getProperty(key));
		call(System.getProperty("number", "+1 555 0100"), System.getProperty("state", "Incoming"));
		for (CallRecord r : records())
			System.out.println("record " + r.id + ": " + r.number + " " + r.state + " " + r.path + ", " + new File(r.path).length() + " bytes");
		for (Notification n : notifications().getAllNotifications())
			System.out.println("notification: " + n.extras.get("android.title") + ": " + n.extras.get("android.text"));
	}

	static void call(String number, String state, String... off) throws Exception {
		shadowOf(app = RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
		ShadowMediaCodec.addEncoder("audio/3gpp", new ShadowMediaCodec.CodecConfig(320, 32, new stubs.AmrCodec()));
		fed = 0;
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
				int count = Math.min(size, 8000 - fed);
				for (int i = 0; i < count; i++)
					data[offset + i] = tone(fed++);
				return count;
			}
		});
		broadcast(state.equals("Outgoing") ? new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number) : phone("RINGING").putExtra("incoming_number", number));
		broadcast(phone("OFFHOOK"));
		Service recorder = Robolectric.buildService(CallRecorderService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
		for (int wait = 0; wait < 30 || fed > 0 && fed < 8000; wait++)
			Thread.sleep(10);
		for (String key : off)
			set(key, "false");
		broadcast(phone("IDLE"));
		if (shadowOf(app).getNextStoppedService() != null)
			recorder.onDestroy();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
			Robolectric.buildIntentService(GCMService.class, intent).create().handleIntent();
	}

	static short tone(int sample) {
		return (short) (8000 * Math.sin(sample / 16.0));
	}

	static Intent phone(String state) {
		return new Intent("android.intent.action.PHONE_STATE").putExtra("state", state);
	}

	static void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	static void set(String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		(value.matches("true|false") ? editor.putBoolean(key, value.equals("true")) : editor.putString(key, value)).commit();
	}

	static List<CallRecord> records() {
		return new RecordingDatabase(app).getRecords();
	}

	static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService("notification"));
	}
}
