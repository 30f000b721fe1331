package com.tortetor.common.lock.statistic;

import com.tortetor.common.bean.statistic.PageLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Page statistics. logPageStart/logPageEnd keep one PageLog per visible page and upload it when
 * the page ends, with the page that ended before it as the refer page. pageStart/pageEnd report
 * the page to Umeng, which runs in manual page mode.
 */
public class PageLogHelper {

    /**
     * A page (activity or fragment) whose visibility is logged.
     */
    public interface PageContext {
        boolean isPageStarted();

        String getPageName();

        /**
         * JSON text attached to the page's log.
         */
        String getAttachInfo();
    }

    private static final Map<PageContext, PageLog> sOpenLogs = new HashMap<>();
    /** Name of the page that ended last, used as the next page's refer page. */
    private static String sLastPageName = "";

    /**
     * Opens a log for the page when upload is set; without it the page only counts as refer page.
     */
    public static synchronized void logPageStart(PageContext page, boolean upload) {
        if (!upload) {
            return;
        }
        PageLog log = new PageLog(page.getPageName());
        if (log.refer_page_name == null) {
            log.setReferPageName(sLastPageName);
        }
        sOpenLogs.put(page, log);
    }

    /**
     * Ends the page: its open log is uploaded when upload is set, and it becomes the refer page
     * of the next page.
     */
    public static synchronized void logPageEnd(PageContext page, boolean upload) {
        PageLog log = sOpenLogs.remove(page);
        sLastPageName = page.getPageName();
        if (upload && log != null) {
            log.setAttachInfo(page.getAttachInfo());
            log.upload();
        }
    }

    public static void pageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void pageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
