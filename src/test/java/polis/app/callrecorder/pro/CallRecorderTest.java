package polis.app.callrecorder.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static polis.app.callrecorder.pro.PhoneCall.*;

import java.io.File;
import java.nio.*;
import java.nio.file.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import polis.app.callrecorder.pro.service.KeepRecord;

@RunWith(RobolectricTestRunner.class)
public class CallRecorderTest {

	static ByteBuffer recording(String format) throws Exception {
		set("audio_format", format);
		call("555", "Incoming");
		return ByteBuffer.wrap(Files.readAllBytes(Paths.get(last()))).order(ByteOrder.LITTLE_ENDIAN);
	}

	@Test
	public void callIsRecordedStoredAndShown() throws Exception {
		call("+1 (555) 010-2000", "Outgoing");
		assertTrue(last().matches(".*/CallRecorder/\\d{4}(_\\d\\d){4}_15550102000_Outgoing\\.mp3"));
		assertEquals("15550102000", notifications().getNotification((int) records().get(0).id).extras.get("android.title"));
	}

	@Test
	public void eachFormatHoldsTheTone() throws Exception {
		assertEquals(6 + 8000 / 160 * 32, recording("amr").limit());
		ByteBuffer wav = recording("wav");
		for (int i = 0; i < 44100; i++)
			assertEquals(tone(i), wav.getShort(44 + 2 * i));
		assertEquals(88200, wav.getInt(40));
		recording("mp3");
		de.sciss.jump3r.lowlevel.LameDecoder mp3 = new de.sciss.jump3r.lowlevel.LameDecoder(last());
		ByteBuffer pcm = ByteBuffer.allocate(2304).order(ByteOrder.LITTLE_ENDIAN);
		int crossings = 0;
		for (int frame = 0; frame < 30; frame++) {
			mp3.decode(pcm, true);
			for (int i = 2; frame > 4 && i < 2304; i += 2)
				crossings += pcm.getShort(i) >= 0 != pcm.getShort(i - 2) >= 0 ? 1 : 0;
		}
		assertEquals(2 * 440 * 25 * 1152 / 44100, crossings, 3);
	}

	@Test
	public void mediaModeStoresItsRecord() throws Exception {
		set("recording_mode", "media");
		call("555", "Incoming");
		assertEquals(1, records().size());
	}

	@Test
	public void keepPromptDiscardsOrKeeps() throws Exception {
		set("keep_record_prompt", "true");
		for (int button = -2; button < 0; button++) {
			call("55" + button, "Incoming");
			File file = new File(last());
			assertNotNull(shadowOf(app).getNextStartedActivity());
			Robolectric.setupActivity(KeepRecord.class);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(button + 2, records().size());
			assertEquals(button == -1, file.exists());
		}
		assertEquals(0, notifications().size());
	}

	@Test
	public void cloudHoldsRecordsAndRecordingAndServerDownLosesNothing() throws Exception {
		File folder = Files.createTempDirectory("cloud").toFile();
		com.sun.net.httpserver.HttpServer server = stubs.CloudServer.start(0, folder);
		set("cloud_sync", "true");
		set("cloud_backup", "true");
		set("cloud_url", "http://127.0.0.1:" + server.getAddress().getPort());
		assertArrayEquals(recording("mp3").array(), Files.readAllBytes(new File(folder, new File(last()).getName()).toPath()));
		assertTrue(new String(Files.readAllBytes(new File(folder, "records").toPath())).contains("\"number\":\"555\""));
		server.stop(0);
		call("556", "Incoming");
		assertTrue(new File(last()).exists() && records().size() == 2);
	}

	@Test
	public void settingsAndPermissionsDecide() throws Exception {
		set("save_recordings", "false");
		call("555", "Incoming");
		set("save_recordings", "true");
		set("recording_enabled", "false");
		call("556", "Incoming");
		set("recording_enabled", "true");
		call("557", "Incoming", "android.permission.GET_ACCOUNTS");
		assertEquals(1, new File(android.os.Environment.getExternalStorageDirectory(), "CallRecorder").list().length);
		assertEquals(0, records().size());
	}
}
