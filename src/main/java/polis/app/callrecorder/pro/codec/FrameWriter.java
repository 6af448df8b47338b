package polis.app.callrecorder.pro.codec;

import java.io.*;

public class FrameWriter {

	private final byte[] header;
	volatile PrintStream file;

	protected FrameWriter(byte[] header) {
		this.header = header;
	}

	public synchronized void open(String path) {
		try {
			file = new PrintStream(path);
		} catch (FileNotFoundException e) {
			throw new IllegalStateException(e);
		}
		write(header);
	}

	public synchronized void write(byte[] frame) {
		file.write(frame, 0, frame.length);
	}

	public synchronized void close() {
		file.close();
	}
}
