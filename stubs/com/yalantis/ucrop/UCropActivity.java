// Stand-in for uCrop's UCropActivity (com.yalantis:ucrop, not served): instead of an interactive
// crop screen it takes the largest centred area of the requested aspect ratio, scales it down to
// the maximum result size, writes it as JPEG to the output Uri and returns RESULT_OK with that Uri
// as the result data (RESULT_CANCELED when the image cannot be read or written).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        new Thread(() -> {
            Uri output = extras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
            boolean cropped;
            try {
                cropped = crop(extras.getParcelable(UCrop.EXTRA_INPUT_URI), output,
                        extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X), extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y),
                        extras.getInt(UCrop.EXTRA_MAX_SIZE_X), extras.getInt(UCrop.EXTRA_MAX_SIZE_Y));
            } catch (IOException | RuntimeException e) {
                cropped = false;
            }
            boolean ok = cropped;
            runOnUiThread(() -> {
                if (ok) {
                    setResult(RESULT_OK, new Intent().setData(output));
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            });
        }).start();
    }

    /** Ratio or size values of 0 mean "not set". */
    private boolean crop(Uri input, Uri output, float ratioX, float ratioY, int maxWidth, int maxHeight)
            throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return false;
        }
        // The largest centred rectangle of the aspect ratio.
        Rect area = new Rect(0, 0, width, height);
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                int cropWidth = Math.round(height * ratioX / ratioY);
                area.left = (width - cropWidth) / 2;
                area.right = area.left + cropWidth;
            } else {
                int cropHeight = Math.round(width * ratioY / ratioX);
                area.top = (height - cropHeight) / 2;
                area.bottom = area.top + cropHeight;
            }
        }
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / area.width(), (float) maxHeight / area.height()));
        }
        // Decode at a power-of-two sample that still leaves at least the final size.
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (scale * decode.inSampleSize * 2 <= 1f) {
            decode.inSampleSize *= 2;
        }
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in, null, decode);
        }
        if (source == null) {
            return false;
        }
        int sample = decode.inSampleSize;
        Bitmap part = Bitmap.createBitmap(source, area.left / sample, area.top / sample,
                Math.min(area.width() / sample, source.getWidth() - area.left / sample),
                Math.min(area.height() / sample, source.getHeight() - area.top / sample));
        int outWidth = Math.max(1, Math.round(area.width() * scale));
        int outHeight = Math.max(1, Math.round(area.height() * scale));
        Bitmap result = Bitmap.createScaledBitmap(part, outWidth, outHeight, true);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            return out != null && result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
