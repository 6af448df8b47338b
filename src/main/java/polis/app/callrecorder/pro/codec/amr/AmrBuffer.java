package polis.app.callrecorder.pro.codec.amr;

import polis.app.callrecorder.pro.codec.FrameBuffer;

public class AmrBuffer extends FrameBuffer {
}
