package app.image.gif;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

/**
 * Decodes a GIF stream into full-screen RGB_565 bitmaps, one per frame. Each frame is composed
 * over the previous one according to its disposal method. All decoding state lives in fields, so
 * one instance reads one stream at a time.
 */
public class GifDecoder {

    /**
     * Left at 0, which differs from DECODE_FIRST_FRAME, so new decoders read every frame unless
     * this is changed before construction.
     */
    public static int DEFAULT_DECODE_MODE;
    // in this mode decoding stops after the first image
    public static int DECODE_FIRST_FRAME = 1;

    /**
     * File read status: No errors.
     */
    public final static int STATUS_OK = 0;

    /**
     * File read status: Error decoding file (may be partially decoded)
     */
    public final static int STATUS_FORMAT_ERROR = 1;

    /**
     * File read status: Unable to open source.
     */
    public final static int STATUS_OPEN_ERROR = 2;

    private int decodeMode;

    protected InputStream inputStream;
    protected int status;

    protected int width; // full image width
    protected int height; // full image height
    protected boolean hasGlobalColorTable; // global color table used
    protected int[] globalColorTable; // global color table
    protected int globalColorTableSize; // size of global color table
    protected int backgroundIndex; // background color index
    protected int backgroundColor; // background color
    protected int lastBackgroundColor; // previous background color

    protected int[] activeColorTable; // local color table of current frame
    protected int[] colorTable;
    protected int frameCount;
    protected Vector<GifFrame> frames; // frames read from current file
    protected int frameX;
    protected int frameY;
    protected int frameWidth;
    protected int frameHeight;
    protected Bitmap currentBitmap;
    protected Bitmap previousBitmap;

    protected int lastFrameX;
    protected int lastFrameY;
    protected int lastFrameWidth;
    protected int lastFrameHeight;

    protected boolean interlaced; // images are interlaced

    /**
     * A sub-block length is a single byte, so at most 255 bytes, and 256 always fits.
     */
    protected byte[] block = new byte[256]; // current data block
    protected int blockSize = 0; // block size

    protected int disposalMethod = 0;
    protected int lastDisposalMethod = 0;
    protected int transparentIndex; // transparent color index
    protected boolean hasTransparency = false; // frame includes transparent color
    protected boolean hasLocalColorTable; // local color table used

    protected int localColorTableSize; // size of local color table

    protected byte[] mainPixels; // current frame raw pixel data
    protected byte[] pixelStack; //decoded data

    // LZW decoder working arrays
    protected short[] prefix;
    protected byte[] suffix;

    protected int delay = 0;                // delay in milliseconds


    public GifDecoder() {
        decodeMode = DEFAULT_DECODE_MODE;
    }

    /**
     * LZW-decodes one frame into mainPixels as color-table indices, one byte per pixel, in stored
     * row order; composeFrame undoes interlacing. The working arrays are reused across frames and
     * grown only when too small.
     */
    protected void decodePixels() {

        int npix = frameWidth * frameHeight;

        // allocate new pixel array
        if (mainPixels == null || mainPixels.length < npix) {
            mainPixels = new byte[npix]; // allocate new pixel array
        }
        if (prefix == null) {
            prefix = new short[MAX_STACK_SIZE];
        }
        if (suffix == null) {
            suffix = new byte[MAX_STACK_SIZE];
        }
        if (pixelStack == null) {
            pixelStack = new byte[MAX_STACK_SIZE + 1];
        }

        //  Initialize GIF data stream decoder.

        int dataSize = readByte();
        // End of stream gives -1. A minimum code size whose clear code reaches the 4096-entry
        // table cannot be decoded; for example, dataSize 12 gives clear 4096.
        if (dataSize < 0 || (1 << dataSize) >= MAX_STACK_SIZE) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        // With dataSize 8, clear is 256, end is 257, the first free code is 258, and codes start 9
        // bits wide with mask 0x1FF.
        int clear = 1 << dataSize;
        int endOfInfo = clear + 1;
        int available = clear + 2;
        int oldCode = NULL_CODE;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        // Root codes stand for themselves as single pixels.
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }



        // Decode GIF pixel stream.
        int pixelIndex = 0;
        int blockIndex = 0;
        int first = 0;
        int top = 0;
        int dataIndex = 0;
        int bits = 0;
        int count = 0;
        // i counts pixels written. Each pass either loads a byte, decodes a code onto pixelStack,
        // or pops one pixel.
        for (int i = 0; i < npix; ) {
            if (top == 0) {
                if (bits < codeSize) {
                    //  Load bytes until there are enough bits for a code.
                    if (count == 0) {
                        // Read a new data block.
                        count = readBlock();
                        // End of data or a zero-length block ends decoding early; the remaining
                        // pixels are zeroed below.
                        if (count <= 0) {
                            break;
                        }
                        blockIndex = 0;
                    }
                    // Bits are taken LSB first, with each new byte placed above the bits already
                    // held.
                    dataIndex += (block[blockIndex] & 0xff) << bits;
                    bits += 8;
                    blockIndex++;
                    count--;
                    continue;
                }

                int code = dataIndex & codeMask;
                dataIndex >>= codeSize;
                bits -= codeSize;

                // Process the stream decoded so far.
                if ((code > available) || (code == endOfInfo)) {
                    break;
                }
                if (code == clear) {
                    // Reset decoder.
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = NULL_CODE;
                    continue;
                }
                // The first code after a clear is emitted directly and adds no table entry.
                if (oldCode == NULL_CODE) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // This code is not yet in the table. Its output is the previous string plus that
                // string's first pixel.
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }

                // Walks the chain back to a root code, pushing pixels in reverse so that popping
                // yields them in order.
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                // Once the table holds 4096 entries, no entries are added until the next clear
                // code.
                pixelStack[top++] = (byte) first;
                if (available < MAX_STACK_SIZE) {
                    prefix[available] = (short) oldCode;
                    suffix[available] = (byte) first;
                    available++;
                }
                // Codes widen when the next free code reaches a power of two. For example, at 512
                // the size goes from 9 to 10 bits and the mask from 511 to 511+512=1023. Widening
                // stops at 12 bits.
                if (((available & codeMask) == 0) && (available < MAX_STACK_SIZE)) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }

            // Pop a pixel off the pixel stack.
            top--;
            mainPixels[pixelIndex++] = pixelStack[top];
            i++;
        }

        // On truncated data, the rest of the frame becomes index 0.
        for (int i = pixelIndex; i < npix; i++) {
            mainPixels[i] = 0; // clear missing pixels
        }
    }

    protected boolean hasError() {
        return status != STATUS_OK;
    }


    /**
     * Returns null for an index outside the decoded frames.
     */
    public Bitmap getFrame(int n) {
        if (n >= 0 && n < frameCount) {
            return frames.elementAt(n).image;
        }
        return null;
    }


    protected void reset() {
        status = STATUS_OK;
        frameCount = 0;
        frames = new Vector<GifFrame>();
        globalColorTable = null;
        activeColorTable = null;
    }

    /**
     * End of stream returns -1 without setting an error. Only an exception sets the error, and the
     * method then returns 0.
     */
    protected int readByte() {
        int curByte = 0;
        try {
            curByte = inputStream.read();
        } catch (Exception e) {
            status = STATUS_FORMAT_ERROR;
        }
        return curByte;
    }

    /**
     * Returns the final status. In DECODE_FIRST_FRAME mode, reading stops after the first image.
     * The stream is closed before returning.
     */
    public int read(InputStream in) {

        reset();
        if (in != null) {
            inputStream = in;
            readHeader();
            if (!hasError()) {
                readContents();
                if (frameCount < 0) {
                    status = STATUS_FORMAT_ERROR;
                }
            }
        } else {
            status = STATUS_OPEN_ERROR;
        }
        try {
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Reads one length-prefixed sub-block into block and returns the byte count; 0 means the
     * terminator. A short read sets a format error but still returns the partial count.
     */
    protected int readBlock() {
        blockSize = readByte();
        int n = 0;
        int c = 0;
        if (blockSize > 0) {
            try {
                // InputStream.read may return fewer bytes than requested, so the loop continues
                // until the block is full or the stream ends.
                while (n < blockSize) {
                    c = inputStream.read(block, n, blockSize - n);
                    if (c == -1) {
                        break;
                    }
                    n += c;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (n < blockSize) {
                status = STATUS_FORMAT_ERROR;
            }
        }
        return n;
    }


    /**
     * Reads color table as 256 RGB integer values
     *
     * @param ncolors int number of colors to read
     * @return int array containing 256 colors (packed ARGB with full alpha)
     */
    protected int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int n = 0;
        try {
            while (n < nbytes) {
                int count = inputStream.read(c, n, nbytes - n);
                if (count == -1) {
                    break;
                }
                n += count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (n < nbytes) {
            status = STATUS_FORMAT_ERROR;
        } else {
            // Entries past ncolors stay 0, which composeFrame treats as transparent.
            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int) c[j++]) & 0xff;
                int g = ((int) c[j++]) & 0xff;
                int b = ((int) c[j++]) & 0xff;
                // For example, bytes 0x12 0x34 0x56 give 0xFF123456.
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return tab;
    }

    /**
     * Reads blocks until the terminator, an error, or the first image in DECODE_FIRST_FRAME mode.
     */
    protected void readContents() {
        // read GIF file content blocks
        boolean done = false;
        while (!(done || hasError())) {
            int code = readByte();
            switch (code) {

                case 0x2C: // image separator
                    readImage();
                    if (decodeMode == DECODE_FIRST_FRAME) {
                        done = true;
                    }
                    break;

                case 33: // extension
                    code = readByte();
                    switch (code) {
                        case 0xf9: // graphics control extension
                            readGraphicControlExt();
                            break;

                        case 0xff: // application extension
                            readBlock();
                            // The application identifier is the first 11 bytes of the sub-block.
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) block[i];
                            }
                            if (app.equals("NETSCAPE2.0")) {
                                readNetscapeExt();
                            } else {
                                skipBlocks(); // don't care
                            }
                            break;

                        default: //  uninteresting extension
                            skipBlocks();
                            break;
                    }
                    break;

                case 59: // terminator
                    done = true;
                    break;

                case 0: // bad byte, but keep going and see what happens
                    break;

                // Any other byte, including -1 at end of stream, ends reading with a format error.
                default:
                    status = STATUS_FORMAT_ERROR;
                    break;
            }
        }
    }


    /**
     * These settings apply to the next image only; resetFrameState clears them afterwards.
     */
    protected void readGraphicControlExt() {
        readByte(); // block size
        int packed = readByte(); // packed fields
        disposalMethod = (packed & 0x1c) >> 2; // disposal method
        if (disposalMethod == 0) {
            disposalMethod = 1; // elect to keep old image if discretionary
        }
        hasTransparency = (packed & 1) != 0;
        // Stored in hundredths of a second, so 10 becomes 100 ms.
        delay = readShort() * 10; // delay in milliseconds
        transparentIndex = readByte(); // transparent color index
        readByte(); // block terminator
    }


    /**
     * Only the first three signature bytes are checked. The version bytes are ignored.
     */
    protected void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.toUpperCase().startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        readLogicalScreenDescriptor(); // logical screen descriptor
        if (hasGlobalColorTable && !hasError()) {
            globalColorTable = readColorTable(globalColorTableSize); // global color table
            if (globalColorTable != null && backgroundIndex >= 0 && backgroundIndex < globalColorTable.length) {
                backgroundColor = globalColorTable[backgroundIndex]; // set background color
            }
        }
    }

    protected void readImage() {
        frameX = readShort(); // (sub)image position & size
        frameY = readShort();
        frameWidth = readShort();
        frameHeight = readShort();
        // The frame must lie within the logical screen, because composeFrame indexes dest without
        // further checks.
        if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
                || frameX + frameWidth > width || frameY + frameHeight > height) {
            status = STATUS_FORMAT_ERROR; // frame outside logical screen
            return;
        }
        int packed = readByte();
        hasLocalColorTable = (packed & 0x80) != 0; // 1 - local color table flag
        interlaced = (packed & 0x40) != 0; // 2 - interlace flag
        // The size is 2^(n+1); for example, low bits 7 give 256 entries.
        localColorTableSize = 2 << (packed & 7); // 3-5 - sort flag 6-8 - local color table size
        if (hasLocalColorTable) {
            colorTable = activeColorTable = readColorTable(localColorTableSize); // read table
        } else {
            colorTable = globalColorTable;// make global table active
            // With the global table, a background index equal to the transparent index makes the
            // disposal fill color 0.
            if (backgroundIndex == transparentIndex) {
                backgroundColor = 0;
            }
        }
        int savedColor = 0;
        if (hasTransparency && (colorTable == null
                || transparentIndex < 0 || transparentIndex >= colorTable.length)) {
            hasTransparency = false;
        }
        // The transparent entry is set to 0 because composeFrame skips color 0. The saved color is
        // put back once the frame is stored, so the shared global table is intact for later
        // frames.
        if (hasTransparency) {
            savedColor = colorTable[transparentIndex];
            colorTable[transparentIndex] = 0; // set transparent color if specified
        }
        if (colorTable == null) {
            status = STATUS_FORMAT_ERROR; // no color table defined
        }

        if (hasError()) {
            return;
        }
        decodePixels();
        skipBlocks();
        if (hasError()) {
            return;
        }
        frameCount++;
        currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        composeFrame();
        frames.addElement(new GifFrame(currentBitmap, delay));
        if (hasTransparency) {
            colorTable[transparentIndex] = savedColor;
        }

        // reset for next frame
        resetFrameState();
    }

    protected void readLogicalScreenDescriptor() {
        // logical screen size
        width = readShort();
        height = readShort();
        // Both sides must be positive and their product must fit in an int, since composeFrame
        // allocates width*height ints.
        if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
            status = STATUS_FORMAT_ERROR;
        }
        // packed fields
        int packed = readByte();
        hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag
        // 2-4 : color resolution
        // 5 : gct sort flag
        globalColorTableSize = 2 << (packed & 7); // 6-8 : gct size
        backgroundIndex = readByte(); // background color index
        readByte(); // pixel aspect ratio
    }

    /**
     * Consumes the extension's sub-blocks until the terminator or an error.
     */
    protected void readNetscapeExt() {
        do {
            readBlock();
            if (block[0] == 1) {
                // loop count sub-block
                int b1 = ((int) block[1]) & 0xff;
                int b2 = ((int) block[2]) & 0xff;
            }
        } while ((blockSize > 0) && !hasError());
    }

    /**
     * Little-endian, so bytes 0x40 0x01 give 320. At end of stream both reads give -1 and so does
     * the result, which the size checks reject.
     */
    protected int readShort() {
        // read 16-bit value, LSB first
        return readByte() | (readByte() << 8);
    }

    /**
     * Saves this frame's geometry and disposal for the next composeFrame. It then clears the
     * per-frame control settings, so a frame without its own control extension gets defaults.
     */
    protected void resetFrameState() {
        lastDisposalMethod = disposalMethod;
        lastFrameX = frameX;
        lastFrameY = frameY;
        lastFrameWidth = frameWidth;
        lastFrameHeight = frameHeight;

        previousBitmap = currentBitmap;
        lastBackgroundColor = backgroundColor;

        disposalMethod = 0;
        hasTransparency = false;
        delay = 0;
        activeColorTable = null;
    }


    public void setDecodeMode(int mode) {
        this.decodeMode = mode;
    }


    /**
     * Starts from the previous frame as disposed, then draws this frame's non-zero colors over it.
     */
    protected void composeFrame() {
        int[] dest = new int[width * height];
        int n;

        // Disposal 1 (also used for 0) keeps the previous bitmap, 2 clears the last frame's area,
        // and 3 restores an earlier frame.
        if (lastDisposalMethod > 0) {
            switch (lastDisposalMethod) {
                case DISPOSAL_PREVIOUS:
                    // frameCount already includes this frame, so index frameCount-3 is the frame
                    // before the previous one. With fewer than three frames, the canvas starts
                    // empty.
                    n = frameCount - 2;
                    if (n > 0) {
                        previousBitmap = getFrame(n - 1);
                    } else {
                        previousBitmap = null;
                    }
                    break;
            }

            if (previousBitmap != null) {
                previousBitmap.getPixels(dest, 0, width, 0, 0, width, height);

                // fill in background color
                if (lastDisposalMethod == DISPOSAL_BACKGROUND) {
                    // fill last image rect area with background color
                    int c = 0;
                    // When the current frame has transparency, the area is cleared to 0 instead.
                    if (!hasTransparency) {
                        c = lastBackgroundColor;
                    }
                    for (int i = 0; i < lastFrameHeight; i++) {
                        n = (lastFrameY + i) * width + lastFrameX;
                        int n2 = n + lastFrameWidth;
                        for (int j = n; j < n2; j++) {
                            dest[j] = c;
                        }
                    }
                }
            }
        }

        // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, then every 2nd from 1. For height 10 the rows come as 0,8,4,2,6,1,3,5,7,9.
        int pass = 1;
        int inc = 8;
        int iline = 0;
        for (int i = 0; i < frameHeight; i++) {
            int line = i;
            if (interlaced) {
                if (iline >= frameHeight) {
                    pass++;
                    switch (pass) {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += frameY;
            // Rows below the screen are skipped, and each row is clipped at the right edge.
            if (line < height) {
                int k = line * width;
                int dx = k + frameX; // start of line in dest
                int dlim = dx + frameWidth; // end of dest line
                if ((k + width) < dlim) {
                    dlim = k + width; // past dest edge
                }
                int sx = i * frameWidth; // start of line in source
                while (dx < dlim) {
                    // map color and insert in destination
                    int index = (int) mainPixels[sx++] & 0xff;
                    int c = colorTable[index];
                    // Color 0, whether transparent or an unused table entry, leaves the underlying
                    // pixel.
                    if (c != 0) {
                        dest[dx] = c;
                    }
                    dx++;
                }
            }
        }

        // RGB_565 keeps no alpha, so transparency matters only during composition.
        currentBitmap = Bitmap.createBitmap(dest, width, height, Bitmap.Config.RGB_565);
    }

    /**
     * Consumes sub-blocks up to and including the zero-length terminator.
     */
    protected void skipBlocks() {
        do {
            readBlock();
        } while ((blockSize > 0) && !hasError());
    }

    /**
     * GIF LZW codes are at most 12 bits, so the table never exceeds 4096 entries.
     */
    protected static final int MAX_STACK_SIZE = 4096;

    protected static final int
            DISPOSAL_BACKGROUND = 0x02,
            DISPOSAL_PREVIOUS = 0x03;

    protected static final int NULL_CODE = -1;


    public static class GifFrame {
        public Bitmap image;

        public GifFrame(Bitmap im, int del) {
            image = im;
        }
    }
}
