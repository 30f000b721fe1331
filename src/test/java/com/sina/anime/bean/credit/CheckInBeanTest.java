/*
 * Checks CheckInBean.parse, which takes today's date as yyyyMMdd, the server's check-in record and
 * the credit items, returns the running day count and sets isCheckIn on the check-in item.
 */
package com.sina.anime.bean.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Daily check-in: the server's check-in record gives today's state and the running days. */
@RunWith(RobolectricTestRunner.class)
public class CheckInBeanTest {

    /**
     * Only one item is given, and its config_en_name is "checkin", so index 0 shows what parse
     * decided for today.
     */
    private static List<CreditItemBean> items() {
        CreditItemBean checkIn = new CreditItemBean();
        checkIn.config_en_name = "checkin";
        List<CreditItemBean> list = new ArrayList<>();
        list.add(checkIn);
        return list;
    }

    @Test
    public void checkedInTodayKeepsTheServerCount() throws Exception {
        List<CreditItemBean> list = items();
        JSONArray record = new JSONArray("[{\"checkin_day\":\"20261217\",\"continuous_times\":3}]");
        assertEquals(3, new CheckInBean().parse("20261217", record, list));
        assertTrue(list.get(0).isCheckIn);
    }

    @Test
    public void checkedInYesterdayCountsTodayAsTheNextDay() throws Exception {
        List<CreditItemBean> list = items();
        // The record is from the day before, with 2 running days: today counts as day 3 and the
        // item stays not checked in.
        JSONArray record = new JSONArray("[{\"checkin_day\":\"20261216\",\"continuous_times\":2}]");
        assertEquals(3, new CheckInBean().parse("20261217", record, list));
        assertFalse(list.get(0).isCheckIn);
    }
}
