/*
 * Wraps a response body, passing through the original body's length and type while counting bytes
 * as they are read, and turns the count into a whole percentage for the listener looked up from
 * ProgressInterceptor. The listener is fetched once at construction, so it must be registered
 * before the response arrives; unregistering later does not stop callbacks for a body already in
 * flight.
 */
package sources.glide.progress;

import androidx.annotation.Nullable;

import com.tortetor.common.utils.LogUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ProgressListener listener;

    private ResponseBody originalBody;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody originalBody) {
        this.originalBody = originalBody;
        listener = ProgressInterceptor.listeners.get(url);

    }

    @Override
    public long contentLength() {
        return originalBody.contentLength();
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return originalBody.contentType();
    }

    @Override
    public BufferedSource source() {

        // Created once and cached, so repeated source() calls share one byte counter instead of
        // each starting again at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(originalBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {
        //当前读取字节长度
        long totalBytesRead = 0L;

        /**
         * 上次回调的百分比,防止重复
         */
        int lastPercent;

        ProgressSource(Source source) {
            super(source);
        }

        /**
         * Example: with 2048 bytes expected and 512 read so far, percent is (int)(512 * 100f /
         * 2048) = 25; the cast truncates, so 2047 of 2048 gives 99.
         */
        @Override
        public long read(Buffer sink, long byteCount) throws IOException {

            long bytesRead = super.read(sink, byteCount);
            long fullLength = originalBody.contentLength();
            // Unknown length: no percentage can be computed, so nothing is reported.
            if (fullLength < 0) {
                return bytesRead;
            }
            if (bytesRead == -1) {
                // End of stream forces the count to the full length, so the final value is 100
                // even if no earlier read landed exactly on it.
                totalBytesRead = fullLength;
            } else {
                totalBytesRead += bytesRead;
            }

            int percent = (int) (totalBytesRead * 100f / fullLength);
            LogUtil.logDebug("download progress is " + percent);
            // Only changes are reported. Because lastPercent starts at 0, reads that stay below 1%
            // produce no callback, and 0 itself is never reported.
            if (listener != null && percent != lastPercent) {
                listener.onProgress(percent);
            }
            //读取完成后不再回调
            if (listener != null && totalBytesRead == fullLength) {
                listener = null;
            }
            lastPercent = percent;
            return bytesRead;
        }
    }
}
