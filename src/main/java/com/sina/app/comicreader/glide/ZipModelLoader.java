package com.sina.app.comicreader.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.j.d_2;
import com.bumptech.glide.load.k.n;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads image data from an entry inside a zip file.
 */
public class ZipModelLoader implements n<GlideZip, InputStream> {

    /**
     * Each call builds a new fetcher that owns the stream it opens.
     */
    public d_2<InputStream> getResourceFetcher(final GlideZip model, int width, int height) {
        return new d_2<InputStream>() {
            private InputStream in;

            @Override
            public void loadData(@NonNull Priority priority, @NonNull d_2.a_2<? super InputStream> callback) {
                // An open failure goes to callback.a, and a stream is passed on only when it
                // opened.
                try {
                    in = model.getInputStream();
                    callback.c(in);
                } catch (IOException e) {
                    callback.a(e);
                }
            }

            @Override
            public void cleanup() {
                // Null when loadData never ran or failed to open. A failed close is only printed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void cancel() {
            }

            @NonNull
            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @NonNull
            @Override
            public DataSource getDataSource() {
                return DataSource.LOCAL;
            }
        };
    }

    @Nullable
    @Override
    public n.a_2<InputStream> buildLoadData(@NonNull GlideZip model, int width, int height, @NonNull f options) {
        // Keyed by model.getId(), so models with the same path and entry name share cached data.
        return new n.a_2<>(new com.bumptech.glide.l.d_2(model.getId()), getResourceFetcher(model, width, height));
    }

    /**
     * Returns true if this ModelLoader is capable of producing results for the given model.
     *
     * @param model
     */
    @Override
    public boolean handles(@NonNull GlideZip model) {
        // Every GlideZip is accepted.
        return true;
    }
}
