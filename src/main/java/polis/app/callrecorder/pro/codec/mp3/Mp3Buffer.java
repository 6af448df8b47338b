package polis.app.callrecorder.pro.codec.mp3;

import polis.app.callrecorder.pro.codec.FrameBuffer;

public class Mp3Buffer extends FrameBuffer {

	public Mp3Buffer(int sampleRate) {
	}
}
