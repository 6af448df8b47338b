package polis.app.callrecorder.pro.codec.amr;

import android.media.*;

import java.io.IOException;
import java.nio.*;

import polis.app.callrecorder.pro.codec.AudioCapture;

public class AmrEncoder extends AudioCapture {

	private MediaCodec codec;
	private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

	public AmrEncoder(int audioSource, int sampleRate) {
		super(audioSource, sampleRate);
	}

	@Override
	protected void open() throws IOException {
		MediaFormat format = MediaFormat.createAudioFormat("audio/3gpp", sampleRate, 1);
		format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
		codec = MediaCodec.createEncoderByType("audio/3gpp");
		codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		codec.start();
	}

	@Override
	protected void encode(short[] pcm, int count) {
		int index = codec.dequeueInputBuffer(-1);
		codec.getInputBuffers()[index].order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(pcm, 0, count);
		codec.queueInputBuffer(index, 0, count * 2, 0, count > 0 ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
		while ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0
				&& (index = codec.dequeueOutputBuffer(info, count > 0 ? 0 : -1)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
			if (index >= 0) {
				byte[] frame = new byte[info.size];
				((ByteBuffer) codec.getOutputBuffers()[index].position(info.offset)).get(frame);
				codec.releaseOutputBuffer(index, false);
				output.write(frame);
			}
		}
	}

	@Override
	protected void close() {
		encode(new short[0], 0);
		codec.release();
	}
}
