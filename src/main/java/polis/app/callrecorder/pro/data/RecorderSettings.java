package polis.app.callrecorder.pro.data;

import android.content.*;
import android.os.Environment;
import android.preference.PreferenceManager;

public class RecorderSettings {

	private static final RecorderSettings instance = new RecorderSettings();
	private SharedPreferences preferences;

	public static RecorderSettings getInstance() {
		return instance;
	}

	public void init(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void setRecordingActive(boolean active) {
		preferences.edit().putBoolean("recording_active", active).apply();
	}

	public boolean isRecordingEnabled() {
		return preferences.getBoolean("recording_enabled", true);
	}

	public boolean isSaveRecordingsEnabled() {
		return preferences.getBoolean("save_recordings", true);
	}

	public boolean isKeepRecordPromptEnabled() {
		return preferences.getBoolean("keep_record_prompt", false);
	}

	public boolean isCloudSyncEnabled() {
		return preferences.getBoolean("cloud_sync", false);
	}

	public boolean isCloudBackupEnabled() {
		return preferences.getBoolean("cloud_backup", false);
	}

	public String getRecordingMode() {
		return preferences.getString("recording_mode", "audio");
	}

	public String getAudioFormat() {
		return preferences.getString("audio_format", "mp3");
	}

	public String getAudioSource() {
		return preferences.getString("audio_source", "voice_call");
	}

	public String getRecordingPath() {
		return preferences.getString("recording_path", Environment.getExternalStorageDirectory() + "/CallRecorder/");
	}

	public String getCloudUrl() {
		return preferences.getString("cloud_url", null);
	}
}
