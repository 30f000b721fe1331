/*
 * Lets callers obtain a BitmapRegionDecoder without knowing where its image data comes from.
 */
package com.tortetor.common.widget.largeView.decoder;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface RegionDecoderSource {

    /**
     * 创建区域解码器， BitmapRegionDecoder
     */
    BitmapRegionDecoder createDecoder() throws IOException;
}
