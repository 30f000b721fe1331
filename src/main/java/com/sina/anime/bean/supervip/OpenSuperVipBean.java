/*
 * Parses the super-VIP purchase page response into products, Q&A entries, header and bottom
 * recommendations, VIP status and two text snippets. parse first reads user_type and the site
 * image and cover, then resolves a current time from the server value or a local fallback. It
 * updates the logged-in user's VIP state through LoginHelper, then builds each ProductBean by
 * joining its product JSON with the shared activity and reward maps. The constructor creates the
 * lists empty and parse only appends to them, so calling parse twice on one instance duplicates
 * entries. A recommendation that fails to parse is skipped on its own rather than aborting the
 * page.
 */
package com.sina.anime.bean.supervip;

import android.text.TextUtils;

import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.svip.SvipInfo;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.utils.CurrentTime;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class OpenSuperVipBean implements Parser<OpenSuperVipBean>, Serializable {

    /**
     * One entry per element of vip_product_list, in server order.
     */
    public List<ProductBean> productBeans;
    public List<QABean> qaBeans;
    public RecommendBean headerRecommendBean;
    public ArrayList<RecommendBean> bottomRecommendBeans;
    /**
     * Created in the constructor so parse can fill it in place. It keeps default values when
     * vip_user_info is absent.
     */
    public SvipInfo svipInfo;
    public int user_type;          //用户vip状态
    public String jisu_vip_txt;     //正在使用极速卡需要
    public String jisu_no_vip_txt;  //不是极速卡，也没有极速卡产品需要。

    /**
     * Creates every list and svipInfo up front, so callers get empty collections rather than null
     * ones even when parse finds no data.
     */
    public OpenSuperVipBean() {
        productBeans = new ArrayList<>();
        qaBeans = new ArrayList<>();
        bottomRecommendBeans = new ArrayList<>();
        svipInfo = new SvipInfo();
    }

    @Override
    public OpenSuperVipBean parse(Object json, Object... objects) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject j = (JSONObject) json;
            user_type = j.optInt("user_type");
            String siteImage = j.optString("site_image");
            String siteCover = j.optString("site_cover");
            long current_time = j.optLong("current_time");
            // A missing or non-positive server time is replaced by
            // CurrentTime.getCurrentTimeSecond(). This matters because parseVipUserList ignores
            // its input when the time is not positive.
            current_time = current_time > 0 ? current_time : CurrentTime.getCurrentTimeSecond();

            svipInfo.parseVipUserList(j.optJSONObject("vip_user_info"), current_time);
            // Pushes the VIP state to LoginHelper as a side effect of parsing. This happens even
            // when vip_user_info was absent and svipInfo still holds its defaults.
            LoginHelper.setUserVip(svipInfo);

            JSONArray productArray = j.optJSONArray("vip_product_list");
            // Both maps are shared by every product. Activities are looked up by each product's
            // activity_id, and rewards by its product_type.
            JSONObject vip_activity_list = j.optJSONObject("vip_activity_list");
            JSONObject vip_reward_list = j.optJSONObject("vip_reward_list");

            ProductBean productBean;
            QABean qaBean;

            if (productArray != null) {
                for (int k = 0; k < productArray.length(); k++) {
                    // A null element from optJSONObject still yields a ProductBean with default
                    // values, so productBeans gets one entry per array element.
                    productBean = new ProductBean().parse(productArray.optJSONObject(k), vip_activity_list, vip_reward_list);
                    productBeans.add(productBean);
                }
            }

            JSONArray qaArray = j.optJSONArray("vip_qa_list");
            if (qaArray != null) {
                for (int k = 0; k < qaArray.length(); k++) {
                    qaBean = new QABean().parse(qaArray.optJSONObject(k));
                    qaBeans.add(qaBean);
                }
            }

            JSONObject recommend_list = j.optJSONObject("recommend_list");
            if (recommend_list != null) {
                // Only the first element of the head array is used.
                JSONArray headArray = recommend_list.optJSONArray("app_jisu_vip_cash_android_head_recommend");
                if (headArray != null && headArray.length() > 0) {
                    // headerRecommendBean is assigned before its parse runs. If parse throws, the
                    // field may keep a partly filled instance.
                    try {
                        headerRecommendBean = new RecommendBean();
                        headerRecommendBean.parse(headArray.getJSONObject(0), siteImage, siteCover);
                        headerRecommendBean.user_type = user_type;
                    } catch (Exception e) {

                    }
                }


                JSONArray bottomArray = recommend_list.optJSONArray("app_jisu_vip_cash_android_bottom_recommend");
                if (bottomArray != null && bottomArray.length() > 0) {
                    for (int k = 0; k < bottomArray.length(); k++) {
                        // The try/catch wraps each item, so a bad entry is dropped and the
                        // remaining entries are still parsed.
                        try {
                            RecommendBean recommendBean = new RecommendBean();
                            recommendBean.parse(bottomArray.getJSONObject(k), siteImage, siteCover);
                            recommendBean.user_type = user_type;
                            bottomRecommendBeans.add(recommendBean);
                        } catch (Exception e) {

                        }
                    }
                }
            }

            // Each text comes from the document field of the first element of its array. When the
            // array is missing or empty, the field stays null.
            JSONObject document = j.optJSONObject("document_list");
            if (document != null) {
                JSONArray jsonArray = document.optJSONArray("jisu_vip_txt");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject documentJSON = jsonArray.optJSONObject(0);
                    if (documentJSON != null) {
                        jisu_vip_txt = documentJSON.optString("document");
                    }
                }

                jsonArray = document.optJSONArray("jisu_non_vip_txt");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject documentJSON = jsonArray.optJSONObject(0);
                    if (documentJSON != null) {
                        jisu_no_vip_txt = documentJSON.optString("document");
                    }
                }
            }
        }
        return this;
    }

    /**
     * Q&A entry. As a non-static inner class, each instance needs an enclosing OpenSuperVipBean,
     * which parse supplies.
     */
    public class QABean implements Serializable {
        /**
         * info_id : 1
         * title : 开通svip付费以后会到底什么区别？
         * click_type : 0
         */
        public String info_id = "";
        public String title = "";
        public String click_type = "";
        public String link_url = "";

        public QABean() {
        }

        public QABean parse(JSONObject json) {
            if (json != null) {
                info_id = json.optString("info_id");
                title = json.optString("title");
                click_type = json.optString("click_type");
                // The JSON key is link, not link_url.
                link_url = json.optString("link");
            }
            return this;
        }
    }

    /**
     * One purchasable product, merged with its optional activity and reward data. The getters
     * choose between base values and activity values through hasActivity.
     */
    public static class ProductBean implements Serializable {
        /**
         * parse never sets this flag.
         */
        public boolean isFission = false;               //是否是裂变优惠产品
        public String product_id = "";                  //	产品id
        public String product_name = "";                //产品名称
        public String product_short_name = "";          //	产品短名称
        public String product_type = "";                //	防伪（1vip会员、2超级会员之类）
        public String product_price = "";               //	原始价格
        /**
         * Raw value of product_price as read from JSON, before formatting.
         */
        public long product_price_long;               //	原始价格
        public int product_vcoin_num = 0;           //	原始购买赠送vcion
        public String product_desc = "";                // 原始描述，
        public String activity_id = "";                 //	对应的活动id，然后对应上面的
        public String product_show_price = "";          //	整卡价格（9.9 24.9 54.9）
        public String activity_name = "";               //活动名称
        /**
         * Raw value of activity_product_price, before formatting.
         */
        public long activity_product_price_long;    //		活动优惠后价格
        public String activity_product_price = "";    //		活动优惠后价格
        public int activity_product_vcoin_num = 0;  //	活动赠送vcoin值
        public String activity_desc = "";               //活动描述
        public String product_price_desc = "";          //	购买按钮样式
        public String activity_price_desc = "";         //	底部价格描述
        public String activity_type = "";               //活动类型
        public String reward_vip_tips = "";             //			续期送vcoin的描述
        public String corner_mark_txt = "";             //角标描述
        public String product_middle_txt;               //中间描述
        public String product_price_txt;                //原价样式描述
        public String join_id = "";                     //职介Id
        public String pageName = "";                    //页面打点名
        public String is_mine = "";                     //是否是用户自己的地址
        /**
         * parse never sets voucher_id, pageName, join_id, is_mine or the flags below them. They
         * keep their defaults until callers assign them.
         */
        public String voucher_id;                       //极速卡使用的field
        public boolean isShowSuccessDialog = true;      //是否显示支付成功的提示框
        public boolean isRenewWeek = false;             //是否是续期一周

        public String partner_product_id = "";
        public String log_product_type = "";//H5 打点用的，android的直接就是 product_type
        public boolean isH5 = false;       //是否是h5支付
        /**
         * Read from product_plan_id with a default of 0. Any non-zero value marks a contract
         * product.
         */
        public int product_plan_id = 0;
        public boolean isContractProduct() {
            return product_plan_id != 0;
        }

        /**
         * For example, activity_id "1" returns activity_product_price, while activity_id "" or "0"
         * returns product_price.
         */
        public String getBuyPrice() {
            if (!hasActivity()) {
                return product_price;
            } else {
                return activity_product_price;
            }
        }

        /**
         * Makes the same choice as getBuyPrice, but on the unformatted long values.
         */
        public long getBuyPriceLong() {
            if (!hasActivity()) {
                return product_price_long;
            } else {
                return activity_product_price_long;
            }
        }

        /**
         * Makes the same choice, between product_desc and activity_desc.
         */
        public String getDes() {
            if (!hasActivity()) {
                return product_desc;
            } else {
                return activity_desc;
            }
        }

        public boolean hasActivity() {
            // An activity exists only when activity_id is non-empty and not the string "0".
            return !TextUtils.isEmpty(activity_id) && !TextUtils.equals(activity_id, "0");
        }


        /**
         * "product_id":1,
         * "product_name":"周卡",
         * "product_short_name":"周卡",
         * "product_type":"1",
         * "product_price":"900",
         * "product_vcoin_num":0,
         * "product_desc":"含300签到币",
         * "activity_id":1
         * "activity_name" = *** 11.11双十一优惠;
         * "activity_product_price" = 1900;
         * "activity_product_vcoin_num" = 200;
         * "activity_price_desc" = "元";
         * "activity_product_desc" = "补贴200元";
         * "product_price_desc" = "元";
         * "product_vcoin_num"= 1900;
         * "activity_product_vcoin_num"= 1900;
         * "reward_vip_tips" = "续费还送2个月";
         * "activity_type" = 1;
         * "activity_corner_txt" = "买1年送15天";
         * "product_price_desc": "元",  //购买按钮样式
         * "product_price_desc": "元",  //购买按钮样式
         * "product_middle_txt": "续费赠送4个月",
         * "product_price_txt": "¥168/年",
         * "product_middle_txt": "续费赠送4个月",
         * "product_price_txt": "¥168/年"
         */
        public ProductBean parse(JSONObject json, JSONObject activityList, JSONObject rewardList) {
            // A null product JSON returns a bean with every field at its default.
            if (json != null) {
                product_id = json.optString("product_id");
                product_name = json.optString("product_name");
                product_short_name = json.optString("product_short_name");
                product_type = json.optString("product_type");
                long price = json.optLong("product_price");
                product_price_long = price;
                // The raw long is kept in product_price_long. The displayed string comes from
                // FormatUtils.formatCentsAsYuan with the pattern "0.##".
                product_price = FormatUtils.formatCentsAsYuan(price, "0.##");
                // price is reused here for the show price, whose raw value is not stored.
                price = json.optLong("product_show_price");
                product_show_price = FormatUtils.formatCentsAsYuan(price, "0.##");
                product_vcoin_num = json.optInt("product_vcoin_num");
                product_desc = json.optString("product_desc");
                activity_id = json.optString("activity_id");
                product_price_desc = json.optString("product_price_desc");
                product_middle_txt = json.optString("product_middle_txt");
                product_price_txt = json.optString("product_price_txt");
                product_plan_id = json.optInt("product_plan_id", 0);
                // The activity map is keyed by the activity_id string. Unlike hasActivity, this
                // check does not exclude "0", so an entry under "0" would be parsed but then
                // ignored by the getters.
                if (activityList != null && !StringUtils.isEmpty(activity_id)) {
                    JSONObject activityJson = activityList.optJSONObject(activity_id);
                    if (activityJson != null) {
                        //活动
                        price = activityJson.optLong("activity_product_price");
                        activity_product_price_long = price;
                        activity_product_price = FormatUtils.formatCentsAsYuan(price, "0.##");
                        activity_product_vcoin_num = activityJson.optInt("activity_product_vcoin_num");
                        activity_desc = activityJson.optString("activity_product_desc");
                        activity_name = activityJson.optString("activity_name");
                        activity_type = activityJson.optString("activity_type");
                        activity_price_desc = activityJson.optString("activity_price_desc");
                        corner_mark_txt = activityJson.optString("activity_corner_txt");
                        // When an activity entry exists, its middle and price texts replace the
                        // product's own, even if the activity values are empty.
                        product_middle_txt = activityJson.optString("activity_middle_txt");
                        product_price_txt = activityJson.optString("activity_price_txt");
                    }
                }

                if (rewardList != null) {
                    // The reward map is keyed by product_type, so all products of one type share
                    // the same reward_vip_tips.
                    JSONObject rewardJson = rewardList.optJSONObject(product_type);
                    if (rewardJson != null) {
                        reward_vip_tips = rewardJson.optString("reward_vip_tips");
                    }
                }
            }
            return this;
        }
    }
}
