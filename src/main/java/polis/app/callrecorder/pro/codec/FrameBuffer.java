package polis.app.callrecorder.pro.codec;

import java.util.*;

/** Holds the frames while its writer is not open. */
public class FrameBuffer {

	private final List<byte[]> frames = new ArrayList<>();
	private FrameWriter output;

	public void setOutput(FrameWriter output) {
		this.output = output;
	}

	public void start() {
	}

	public synchronized void write(byte[] frame) {
		frames.add(frame);
		if (output.isOpen())
			stop();
	}

	public synchronized void stop() {
		for (byte[] frame : frames)
			output.write(frame);
		frames.clear();
	}
}
