package analytics.report.upload;

import net.rentarex.ComicDisplayRequest;

/**
 * Sends statistic lines to the server: page logs to the show endpoint, point (event) logs to the
 * sync endpoint. The line is encoded and sent by ComicDisplayRequest; responses are ignored.
 */
public class StatisticUploader {
    private static final StatisticUploader sInstance = new StatisticUploader();

    private StatisticUploader() {
    }

    public static StatisticUploader getInstance() {
        return sInstance;
    }

    /**
     * Uploads one page log line (PageLog).
     */
    public void requestShow(String line) {
        ComicDisplayRequest.getInstance().requestShow(line);
    }

    /**
     * Uploads one point log line (PointLog).
     */
    public void requestSync(String line) {
        ComicDisplayRequest.getInstance().requestSync(line);
    }
}
