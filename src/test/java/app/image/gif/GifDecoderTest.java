package app.image.gif;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GIF decoding for the picture preview: a frame whose code table fills up is decoded to its end. */
@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {

    @Test
    public void pixelsAfterAFullCodeTableAreKept() {
        // 100x50 pixels, two colours (0 red, 1 blue): 4200 red pixels, then 800 blue, one code each.
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        gif.write(new byte[]{'G', 'I', 'F', '8', '9', 'a', 100, 0, 50, 0, (byte) 0x80, 0, 0,
                (byte) 0xff, 0, 0, 0, 0, (byte) 0xff, 0x2c, 0, 0, 0, 0, 100, 0, 50, 0, 0, 2}, 0, 30);
        ByteArrayOutputStream lzw = new ByteArrayOutputStream();
        int size = 3, available = 6, bits = 0, held = 0;
        for (int i = -1; i <= 5000; i++) {
            int code = i < 0 ? 4 : i == 5000 ? 5 : i < 4200 ? 0 : 1;
            held |= code << bits;
            for (bits += size; bits >= 8; bits -= 8, held >>>= 8) lzw.write(held);
            // The decoder adds a table entry for every code after the first, widening at powers of two.
            if (i > 0 && i < 5000 && available < 4096 && (++available & (available - 1)) == 0 && available < 4096) size++;
        }
        if (bits > 0) lzw.write(held);
        byte[] data = lzw.toByteArray();
        for (int off = 0; off < data.length; off += 255) {
            gif.write(Math.min(255, data.length - off));
            gif.write(data, off, Math.min(255, data.length - off));
        }
        gif.write(new byte[]{0, 0x3b}, 0, 2);

        GifDecoder decoder = new GifDecoder();
        assertEquals(0, decoder.read(new ByteArrayInputStream(gif.toByteArray())));
        assertEquals(Color.BLUE, decoder.getFrame(0).getPixel(99, 49));
    }
}
