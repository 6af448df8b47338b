package polis.app.callrecorder.pro.codec;

import android.media.*;

import java.io.IOException;

public abstract class AudioCapture {

	private final int audioSource;
	protected final int sampleRate;
	protected FrameBuffer output;
	private AudioRecord record;
	private Thread thread;
	private volatile boolean running;

	protected AudioCapture(int audioSource, int sampleRate) {
		this.audioSource = audioSource;
		this.sampleRate = sampleRate;
	}

	public void setOutput(FrameBuffer output) {
		this.output = output;
	}

	public void start() {
		try {
			open();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		record = new AudioRecord(audioSource, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, sampleRate);
		record.startRecording();
		running = true;
		thread = new Thread(() -> {
			short[] pcm = new short[sampleRate / 50];
			try {
				while (running) {
					int count = record.read(pcm, 0, pcm.length);
					if (count > 0)
						encode(pcm, count);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		thread.start();
	}

	public void stop() {
		running = false;
		try {
			thread.join();
			record.release();
			close();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	protected abstract void open() throws IOException;

	protected abstract void encode(short[] pcm, int count) throws IOException;

	protected abstract void close() throws IOException;
}
