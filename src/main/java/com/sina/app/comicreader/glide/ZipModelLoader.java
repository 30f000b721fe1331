/*
 * Glide model loader that turns a GlideZip into an input stream. buildLoadData keys the load by
 * the GlideZip id and pairs it with a fetcher. The fetcher opens the entry's stream in loadData
 * and closes it in cleanup, reporting the data as coming from local storage.
 */
package com.sina.app.comicreader.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads image data from an entry inside a zip file.
 */
public class ZipModelLoader implements ModelLoader<GlideZip, InputStream> {

    /**
     * A new fetcher is made for each load, and the stream it opens is kept in that fetcher so
     * cleanup can close it.
     */
    public DataFetcher<InputStream> getResourceFetcher(final GlideZip model, int width, int height) {
        return new DataFetcher<InputStream>() {
            private InputStream in;

            @Override
            public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
                // An open failure goes to callback.onLoadFailed, and a stream is passed on only when it
                // opened.
                try {
                    in = model.getInputStream();
                    callback.onDataReady(in);
                } catch (IOException e) {
                    callback.onLoadFailed(e);
                }
            }

            @Override
            public void cleanup() {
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
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideZip model, int width, int height, @NonNull Options options) {
        // The same zip path and entry name give the same key, so loads of one entry share cached
        // results.
        return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model.getId()), getResourceFetcher(model, width, height));
    }

    /**
     * Returns true if this ModelLoader is capable of producing results for the given model.
     *
     * @param model
     */
    @Override
    public boolean handles(@NonNull GlideZip model) {
        // Accepts every GlideZip.
        return true;
    }
}
