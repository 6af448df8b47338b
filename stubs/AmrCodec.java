/* Stand-in for the phone's AMR-NB encoder, no real AMR: 160 samples become a 32-byte frame. */
package stubs;

import java.nio.ByteBuffer;

import org.robolectric.shadows.ShadowMediaCodec;

public class AmrCodec implements ShadowMediaCodec.CodecConfig.Codec {

	@Override
	public void process(ByteBuffer in, ByteBuffer out) {
		if (in.remaining() < 320)
			return;
		out.put((byte) 0x3C);
		for (int i = 1; i < 32; i++)
			out.put(in.get(in.position() + 10 * i - 9));
	}
}
