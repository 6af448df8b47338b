package polis.app.callrecorder.pro.codec;

import java.io.ByteArrayOutputStream;

/** Holds the frames while its writer is not open. */
public class FrameBuffer extends ByteArrayOutputStream {

	private FrameWriter output;

	public void setOutput(FrameWriter output) {
		this.output = output;
	}

	public void start() {
	}

	public synchronized void write(byte[] frame) {
		write(frame, 0, frame.length);
		if (output.isOpen())
			stop();
	}

	public synchronized void stop() {
		output.write(toByteArray());
		reset();
	}
}
