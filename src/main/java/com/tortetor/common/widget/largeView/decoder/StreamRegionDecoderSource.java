/*
 * Builds region decoders from an InputStream supplied at construction.
 */
package com.tortetor.common.widget.largeView.decoder;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

public class StreamRegionDecoderSource implements RegionDecoderSource {

    private InputStream stream;

    public StreamRegionDecoderSource(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public BitmapRegionDecoder createDecoder() throws IOException {
        // Each call reads from the same stored stream, which is not reopened or rewound here.
        return BitmapRegionDecoder.newInstance(stream, false);
    }
}
