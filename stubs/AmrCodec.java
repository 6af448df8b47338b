/* Stand-in for the phone's AMR-NB encoder, which Robolectric lacks; it is no real AMR. Each 160
 * samples become one 32-byte frame: the 12.2 kbit/s header 0x3C, then the high bytes of 31 of them. */
package stubs;

import java.nio.*;

import org.robolectric.shadows.ShadowMediaCodec;

public class AmrCodec implements ShadowMediaCodec.CodecConfig.Codec {

	public static void register() {
		ShadowMediaCodec.addEncoder("audio/3gpp", new ShadowMediaCodec.CodecConfig(320, 32, new AmrCodec()));
	}

	@Override
	public void process(ByteBuffer in, ByteBuffer out) {
		ShortBuffer pcm = in.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
		for (int frame = 0; frame + 160 <= pcm.limit(); frame += 160) {
			out.put((byte) 0x3C);
			for (int i = 0; i < 31; i++)
				out.put((byte) (pcm.get(frame + i * 5) >> 8));
		}
	}
}
