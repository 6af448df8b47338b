package polis.app.callrecorder.pro.codec.amr;

import polis.app.callrecorder.pro.codec.FrameWriter;

public class AmrFileWriter extends FrameWriter {

	public AmrFileWriter() {
		super("#!AMR\n".getBytes());
	}
}
