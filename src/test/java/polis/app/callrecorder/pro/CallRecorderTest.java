package polis.app.callrecorder.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import polis.app.callrecorder.pro.service.KeepRecord;

public class CallRecorderTest extends PhoneCall {

	static File last() {
		return new File(records().get(records().size() - 1).path);
	}

	static byte[] read(File file) throws Exception {
		return Files.readAllBytes(file.toPath());
	}

	@Test
	public void callIsRecordedStoredShownAndSentToTheCloud() throws Exception {
		File cloud = Files.createTempDirectory("cloud").toFile();
		set("cloud_url", "http://127.0.0.1:" + stubs.CloudServer.start(0, cloud).getAddress().getPort());
		set("cloud_sync", "true");
		set("cloud_backup", "true");
		call("+1 (555) 010-2000", "Outgoing");
		assertTrue(last().getName().matches("\\d{4}(_\\d\\d){4}_15550102000_Outgoing\\.mp3"));
		assertEquals("15550102000", notifications().getNotification((int) records().get(0).id).extras.get("android.title"));
		assertEquals(-1, read(last())[0]);
		assertArrayEquals(read(last()), read(new File(cloud, last().getName())));
		assertTrue(new String(read(new File(cloud, "records"))).contains("15550102000"));
	}

	@Test
	public void settingsDecide() throws Exception {
		set("save_recordings", "false");
		set("audio_format", "amr");
		call("555", "Incoming");
		assertEquals(6 + 8000 / 160 * 32, new File(android.os.Environment.getExternalStorageDirectory(), "CallRecorder").listFiles()[0].length());
		assertEquals(0, records().size());
		set("save_recordings", "true");

		set("keep_record_prompt", "true");
		set("audio_format", "wav");
		for (int button = -2; button < 0; button++) {
			call("55" + button, "Incoming");
			File file = last();
			assertNotNull(shadowOf(app).getNextStartedActivity());
			Robolectric.setupActivity(KeepRecord.class);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(button + 2, records().size());
			assertEquals(button == -1, file.exists());
		}
		byte[] wav = read(last());
		assertEquals(tone(1000), (short) (wav[2045] << 8 | wav[2044] & 0xFF));

		set("keep_record_prompt", "false");
		set("recording_mode", "media");
		call("558", "Incoming");
		assertEquals(2, records().size());
		call("559", "Incoming", "recording_enabled");
		assertEquals(3, records().size());
	}
}
