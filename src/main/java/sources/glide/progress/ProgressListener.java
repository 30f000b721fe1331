package sources.glide.progress;

/**
 * Receives whole percentages computed by ProgressSource, which never passes the same value twice
 * in a row.
 */
public interface ProgressListener {
    /**
     * 进度监听
     *
     * @param progress 进度百分比
     */
    void onProgress(int progress);
}
