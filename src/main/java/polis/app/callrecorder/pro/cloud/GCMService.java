package polis.app.callrecorder.pro.cloud;

import android.app.IntentService;
import android.content.*;

import org.json.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;

import polis.app.callrecorder.pro.data.*;

public class GCMService extends IntentService {

	public GCMService() {
		super("GCMService");
	}

	public static void syncRecords(Context context) {
		context.startService(new Intent(context, GCMService.class).setAction("sync"));
	}

	public static void backupRecords(Context context) {
		context.startService(new Intent(context, GCMService.class).setAction("backup"));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		RecorderSettings.getInstance().init(this);
		String url = RecorderSettings.getInstance().getCloudUrl();
		RecordingDatabase dbu = new RecordingDatabase(this);
		JSONArray array = new JSONArray();
		try {
			for (CallRecord record : dbu.getRecords()) {
				JSONObject object = new JSONObject();
				for (Field field : CallRecord.class.getFields())
					object.put(field.getName(), field.get(record));
				array.put(object);
				File file = new File(record.path);
				if (intent.getAction().equals("backup") && file.isFile())
					send(url + "/recordings/" + file.getName(), "PUT", new FileInputStream(file));
			}
			if (intent.getAction().equals("sync"))
				send(url + "/records", "POST", new ByteArrayInputStream(array.toString().getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbu.close();
	}

	private static void send(String url, String method, InputStream body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		byte[] buffer = new byte[8192];
		for (int count; (count = body.read(buffer)) > 0; )
			out.write(buffer, 0, count);
		body.close();
		out.close();
		int code = connection.getResponseCode();
		if (code / 100 != 2)
			throw new IOException("HTTP " + code);
	}
}
