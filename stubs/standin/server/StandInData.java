// Data set of the stand-in for the app's API server (see StandInApiServer): a few comics with
// authors, categories, tags, chapters (some locked) and pages, the recommend locations of the
// home feed (with the own splash ads and a float-reader preview), ranks, walnut-shop products,
// notices, walnut recharge and VIP products with the recharge FAQ, voucher kinds, gift codes and
// the feed-ad slots. Plain Java values; the server builds its answers from them.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StandInData {

    /** Chapter lock kinds. */
    static final int FREE = 0, AD_LOCK = 1, WALNUT_LOCK = 2;

    /** The app's own splash ads (SplashAdsHelper) and the home module whose items open the float reader. */
    static final String SPLASH_ADS = "jisu_open_screen_android", PREVIEW = "app_jisu_recommend_preview";

    /** A fixed moment (seconds) the data set's dates count from. */
    static final long T0 = 1764547200L;

    record Cate(String id, String cn, String en) {}

    record Author(String id, String name) {}

    record Chapter(String id, String comicId, String name, int lock, int pages, long created) {}

    static final class Comic {
        final String id, name, desc, authorId, tag, tagColor, score;
        final List<String> cateIds;
        final boolean end;
        final long created, clicks, favs;
        /** Walnuts one locked chapter costs. */
        final int price;
        final List<Chapter> chapters = new ArrayList<>();
        Comic(String id, String name, String desc, String authorId, String cates, boolean end,
              long created, long clicks, long favs, String score, String tag, String tagColor, int price) {
            this.id = id; this.name = name; this.desc = desc; this.authorId = authorId;
            this.cateIds = Arrays.asList(cates.split(","));
            this.end = end; this.created = created; this.clicks = clicks; this.favs = favs;
            this.score = score; this.tag = tag; this.tagColor = tagColor; this.price = price;
        }
        /** "2" when some chapter is locked, "1" when all are free (the filter's pay status). */
        String payStatus() {
            for (Chapter c : chapters) if (c.lock() != FREE) return "2";
            return "1";
        }
        Chapter last() { return chapters.get(chapters.size() - 1); }
        long updated() { return last().created(); }
    }

    /** A recommend location: a fixed comic list ("101,102") or a rank ("rank:hot|new|end"). */
    record Location(String id, String en, String cn, String mca, int style, String source, String remark) {}

    record ShopProduct(String id, String name, String desc, int type, int price, int showPrice, int stock,
                       int dayLimit, boolean vip) {}

    /** Price in cents. */
    record RechargeProduct(String id, String name, String price, int vcoin) {}

    /** Prices in cents. */
    record VipProduct(String id, String name, String shortName, String type, long price, long showPrice,
                      int days, String desc) {}

    record Notice(String id, int type, String title, String content, int clickType, String objId, long created) {}

    /** vipProduct: the VIP product types ("1,2,3") the voucher applies to, as the app matches them. */
    record VoucherKind(String cateId, String title, String intro, String vipProduct, long price, long minPrice) {}

    final Map<String, Cate> cates = new LinkedHashMap<>();
    final Map<String, Author> authors = new LinkedHashMap<>();
    final Map<String, Comic> comics = new LinkedHashMap<>();
    final Map<String, Chapter> chapters = new LinkedHashMap<>();
    final List<Location> locations = new ArrayList<>();
    final Map<String, ShopProduct> shop = new LinkedHashMap<>();
    final List<RechargeProduct> recharge = new ArrayList<>();
    final List<VipProduct> vip = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, VoucherKind> voucherKinds = new LinkedHashMap<>();
    /** Gift codes: code -> reward, "vcoin:N" or "vip:DAYS". */
    final Map<String, String> giftCodes = new LinkedHashMap<>();
    /** Shop bind codes: product id -> password. */
    final Map<String, String> bindCodes = new LinkedHashMap<>();
    /** Walnuts one nickname change costs once the free (ad) changes are used. */
    final int nicknamePrice = 10;
    /** Reading stamina: cap, walnuts per stamina point, daily purchase cap, points one ad unlock takes. */
    final int physicalLimit = 10, physicalPrice = 5, physicalDayLimit = 20, physicalValue = 6;
    /** Walnuts each of the seven check-in days gives. */
    final int[] checkinAward = {5, 5, 10, 10, 15, 15, 30};
    /** Seconds an ad unlock lasts. */
    final long adUnlockCycle = 86400;
    /** Recharge FAQ: {question, help page}. */
    final String[][] rechargeQuestions = {
            {"充值后核桃没有到账怎么办？", "https://comic.example/help/recharge_arrive"},
            {"核桃可以用来做什么？", "https://comic.example/help/walnut_use"},
            {"可以申请退款吗？", "https://comic.example/help/refund"}};
    /** Feed-ad slots (AdFeedPage names): an ad after every feedAdNum items, at most feedAdTimes per list. */
    final String[] feedAdPages = {"bookshelf", "personal", "history", "search", "rank", "comic_list", "comic_play"};
    final int feedAdTimes = 1, feedAdNum = 3;
    final String feedAdId = "945496287";

    StandInData() {
        cate("1", "热血", "rexue");
        cate("2", "恋爱", "lianai");
        cate("3", "搞笑", "gaoxiao");
        cate("4", "悬疑", "xuanyi");
        authors.put("9001", new Author("9001", "青木川"));
        authors.put("9002", new Author("9002", "南风知"));
        authors.put("9003", new Author("9003", "墨白"));

        comic(new Comic("101", "星海少年", "少年驾驶旧飞船穿越星海，寻找失踪的父亲。", "9001", "1,3", false,
                T0, 98000, 5200, "9.3", "独家", "#FF6A6A", 20), 6, WALNUT_LOCK, 5);
        comic(new Comic("102", "雨后的告白", "一把雨伞，两个人，一个夏天的告白。", "9002", "2", true,
                T0 - 86400 * 90, 76000, 4100, "9.0", "完结", "#4FA3FF", 0), 4, FREE, 0);
        comic(new Comic("103", "迷雾侦探社", "小镇侦探社接连收到匿名委托，真相藏在迷雾之后。", "9003", "4,1", false,
                T0 + 86400 * 10, 54000, 3000, "8.8", "新作", "#8A6BFF", 0), 5, AD_LOCK, 4);
        comic(new Comic("104", "猫咪食堂", "一只会做饭的猫和它的深夜食堂。", "9002", "3", false,
                T0 + 86400 * 20, 31000, 1800, "8.6", "治愈", "#33C27F", 0), 3, FREE, 0);

        String home = "app_jisu_recommend";
        locations.add(new Location("1", "app_jisu_recommend_rotation_android", "轮播图", home, 17, "101,103,102", ""));
        locations.add(new Location("2", "app_jisu_recommend_hot", "人气推荐", home, 10, "101,102,103,104", ""));
        locations.add(new Location("3", "app_jisu_recommend_rank", "排行榜", home, 18, "rank:hot",
                "[{\"location_en\":\"app_jisu_rank_hot\",\"location_cn\":\"人气榜\"},"
                        + "{\"location_en\":\"app_jisu_rank_new\",\"location_cn\":\"新作榜\"},"
                        + "{\"location_en\":\"app_jisu_rank_end\",\"location_cn\":\"完结榜\"}]"));
        locations.add(new Location("4", "app_jisu_recommend_new", "新作速递", home, 2, "104,103,101,102", ""));
        locations.add(new Location("5", "app_jisu_recommend_guess", "猜你喜欢", home, 8, "102,104,101,103", ""));
        locations.add(new Location("6", PREVIEW, "抢先试读", home, 3, "104", ""));
        String rank = "app_jisu_bangdan";
        locations.add(new Location("11", "app_jisu_rank_hot", "人气榜", rank, 18, "rank:hot", ""));
        locations.add(new Location("12", "app_jisu_rank_new", "新作榜", rank, 18, "rank:new", ""));
        locations.add(new Location("13", "app_jisu_rank_end", "完结榜", rank, 18, "rank:end", ""));
        // Locations the app asks for by name (new_recommend_list).
        locations.add(new Location("21", "app_jisu_fav_comic", "追番推荐", "", 0, "103,104", ""));
        locations.add(new Location("22", "app_jisu_search_comic", "热门搜索", "", 0, "rank:hot", ""));
        locations.add(new Location("23", "app_jisu_search_default_word", "默认搜索词", "", 0, "101", ""));
        locations.add(new Location("24", SPLASH_ADS, "开屏广告", "", 0, "103,101", ""));

        shop.put("501", new ShopProduct("501", "星海少年 亚克力立牌", "官方周边，附赠贴纸。", 1, 300, 400, 20, 1, false));
        shop.put("502", new ShopProduct("502", "7天会员兑换卡", "兑换后获得7天会员。", 2, 120, 150, 99, 2, false));
        shop.put("503", new ShopProduct("503", "猫咪食堂 帆布袋", "会员专享周边。", 1, 500, 600, 5, 1, true));
        bindCodes.put("502", "wx-bind-502");

        recharge.add(new RechargeProduct("601", "60核桃", "600", 60));
        recharge.add(new RechargeProduct("602", "300核桃", "3000", 300));
        recharge.add(new RechargeProduct("603", "980核桃", "9800", 980));

        vip.add(new VipProduct("701", "连续包月", "包月", "1", 1500, 2000, 31, "到期自动续费，可随时取消"));
        vip.add(new VipProduct("702", "季度会员", "季卡", "2", 4000, 6000, 92, "3个月会员"));
        vip.add(new VipProduct("703", "年度会员", "年卡", "3", 12800, 24000, 366, "12个月会员"));

        notices.add(new Notice("801", 3, "欢迎来到漫画世界", "新用户福利已到账，去福利中心看看吧。", 0, "", T0 + 3600));
        notices.add(new Notice("802", 2, "你追的《星海少年》更新了", "第6话 星门已更新。", 108, "101", T0 + 86400 * 30));
        notices.add(new Notice("803", 1, "迷雾侦探社上新", "新作《迷雾侦探社》连载中。", 108, "103", T0 + 86400 * 10));

        voucherKinds.put("31", new VoucherKind("31", "会员5元券", "开通季度会员可用", "2", 500, 3000));
        voucherKinds.put("32", new VoucherKind("32", "会员2元券", "开通任意会员可用", "1,2,3", 200, 1000));

        giftCodes.put("GIFT-100", "vcoin:100");
        giftCodes.put("GIFT-VIP7", "vip:7");
    }

    private void cate(String id, String cn, String en) {
        cates.put(id, new Cate(id, cn, en));
    }

    /** Adds a comic with n chapters of 4 pages; chapters from lockFrom on get the given lock. */
    private void comic(Comic c, int n, int lock, int lockFrom) {
        String[] names = {"启程", "旧港", "风暴", "回声", "夜航", "星门"};
        for (int i = 1; i <= n; i++) {
            Chapter ch = new Chapter(c.id + "0" + i, c.id, "第" + i + "话 " + names[(i - 1) % names.length],
                    lockFrom > 0 && i >= lockFrom ? lock : FREE, 4, c.created + 86400L * 7 * (i - 1));
            c.chapters.add(ch);
            chapters.put(ch.id(), ch);
        }
        comics.put(c.id, c);
    }

    Location location(String en) {
        for (Location l : locations) if (l.en().equals(en)) return l;
        return null;
    }

    /** The comics of a location, in order; ranks are computed from the comics. */
    List<Comic> comicsOf(Location l) {
        List<Comic> list = new ArrayList<>();
        if (l.source().startsWith("rank:")) {
            list.addAll(comics.values());
            String kind = l.source().substring(5);
            if (kind.equals("end")) list.removeIf(c -> !c.end);
            list.sort((a, b) -> kind.equals("new") ? Long.compare(b.created, a.created) : Long.compare(b.clicks, a.clicks));
        } else {
            for (String id : l.source().split(",")) if (comics.containsKey(id)) list.add(comics.get(id));
        }
        return list;
    }
}
