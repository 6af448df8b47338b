package polis.app.callrecorder.pro.codec;

import java.util.*;

/** Hands frames on to its writer in order, holding them while the writer is not open. */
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

	/** Hands on every frame held. */
	public synchronized void stop() {
		for (byte[] frame : frames)
			output.write(frame);
		frames.clear();
	}
}
