/*
 * Runs LargeImageTask work on one background thread: execute queues a task on a shared
 * single-thread executor, so tasks run one at a time in submission order. Subclasses supply
 * runInBackground, and onLoaded follows on the main thread once the work completes.
 */
package com.tortetor.common.widget.largeView;

import android.annotation.TargetApi;
import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AsyncTaskRunner {
    /**
     * Static, so every runner instance shares the same worker thread and queue.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(LargeImageTask task) {
        if (task == null) return;
        task.executeOnExecutor(executor);
    }

    public void cancel(LargeImageTask task) {
        if (task == null) return;
        // A cancelled task gets onCancelled instead of onPostExecute, so its onLoaded hook is
        // skipped.
        task.cancel(true);
    }

    abstract static class LargeImageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected final Void doInBackground(Void... voids) {
            runInBackground();
            return null;
        }

        @TargetApi(11)
        @Override
        protected final void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }

        @Override
        protected final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            onLoaded();
        }

        protected abstract void runInBackground();

        protected void onLoaded() {
        }

        @Override
        protected void onCancelled() {
        }
    }
}
