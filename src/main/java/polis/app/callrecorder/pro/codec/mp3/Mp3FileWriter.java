package polis.app.callrecorder.pro.codec.mp3;

import polis.app.callrecorder.pro.codec.FrameWriter;

public class Mp3FileWriter extends FrameWriter {

	public Mp3FileWriter() {
		super(new byte[0]);
	}
}
