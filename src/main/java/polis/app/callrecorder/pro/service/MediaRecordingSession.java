package polis.app.callrecorder.pro.service;

import android.media.MediaRecorder;

public class MediaRecordingSession extends MediaRecorder {

	public MediaRecordingSession(String outputFile, String format, int recSource) {
		boolean amr = format.equals("amr");
		setAudioSource(recSource);
		setOutputFormat(amr ? OutputFormat.AMR_NB : OutputFormat.MPEG_4);
		setAudioEncoder(amr ? AudioEncoder.AMR_NB : AudioEncoder.AAC);
		setOutputFile(outputFile);
	}
}
