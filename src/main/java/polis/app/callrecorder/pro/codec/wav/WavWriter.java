package polis.app.callrecorder.pro.codec.wav;

import java.io.*;
import java.nio.*;

import polis.app.callrecorder.pro.codec.AudioCapture;

public class WavWriter extends AudioCapture {

	private final String path;
	private RandomAccessFile file;

	public WavWriter(int audioSource, String path, int sampleRate) {
		super(audioSource, sampleRate);
		this.path = path;
	}

	@Override
	protected void open() throws IOException {
		file = new RandomAccessFile(path, "rw");
		file.setLength(0);
		writeHeader(0);
	}

	@Override
	protected void encode(short[] pcm, int count) throws IOException {
		ByteBuffer data = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
		data.asShortBuffer().put(pcm, 0, count);
		file.write(data.array());
	}

	@Override
	protected void close() throws IOException {
		writeHeader((int) file.length() - 44);
		file.close();
	}

	private void writeHeader(int dataSize) throws IOException {
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2)
				.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataSize);
		file.seek(0);
		file.write(header.array());
	}
}
