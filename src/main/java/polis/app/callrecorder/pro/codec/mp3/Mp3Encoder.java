package polis.app.callrecorder.pro.codec.mp3;

import java.util.Arrays;

import de.sciss.jump3r.mp3.*;
import de.sciss.jump3r.mpg.MPGLib;
import polis.app.callrecorder.pro.codec.AudioCapture;

public class Mp3Encoder extends AudioCapture {

	private final Lame lame = new Lame();
	private LameGlobalFlags flags;
	private final byte[] mp3 = new byte[16384];

	public Mp3Encoder(int audioSource, int sampleRate) {
		super(audioSource, sampleRate);
	}

	@Override
	protected void open() {
		GainAnalysis ga = new GainAnalysis();
		BitStream bs = new BitStream();
		Presets p = new Presets();
		QuantizePVT qupvt = new QuantizePVT();
		Quantize qu = new Quantize();
		VBRTag vbr = new VBRTag();
		Version ver = new Version();
		ID3Tag id3 = new ID3Tag();
		Reservoir rv = new Reservoir();
		Takehiro tak = new Takehiro();
		MPGLib mpg = new MPGLib();
		lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
		bs.setModules(ga, mpg, ver, vbr);
		id3.setModules(bs, ver);
		p.setModules(lame);
		qu.setModules(bs, rv, qupvt, tak);
		qupvt.setModules(tak, rv, lame.enc.psy);
		rv.setModules(bs);
		tak.setModules(qupvt);
		vbr.setModules(lame, bs, ver);

		flags = lame.lame_init();
		id3.id3tag_init(flags);
		flags.in_samplerate = sampleRate;
		flags.num_channels = 1;
		flags.mode = MPEGMode.MONO;
		lame.lame_init_params(flags);
	}

	@Override
	protected void encode(short[] pcm, int count) {
		int[] samples = new int[count];
		for (int i = 0; i < count; i++)
			samples[i] = pcm[i] << 16;
		output.write(Arrays.copyOf(mp3, lame.lame_encode_buffer_int(flags, samples, samples, count, mp3, 0, mp3.length)));
	}

	@Override
	protected void close() {
		output.write(Arrays.copyOf(mp3, lame.lame_encode_flush(flags, mp3, 0, mp3.length)));
	}
}
