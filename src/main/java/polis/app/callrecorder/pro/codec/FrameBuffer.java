package polis.app.callrecorder.pro.codec;

import java.io.ByteArrayOutputStream;

public class FrameBuffer extends ByteArrayOutputStream {

	private FrameWriter output;

	public void setOutput(FrameWriter output) {
		this.output = output;
	}

	public void start() {
	}

	public synchronized void write(byte[] frame) {
		write(frame, 0, frame.length);
		if (output.file != null)
			stop();
	}

	public synchronized void stop() {
		output.write(toByteArray());
		reset();
	}
}
