/*
 * Parses a new-user share activity: its id and name, a list of recent lottery log strings, and the
 * prizes that can be drawn. Gson turns the lottery_log_list array into strings and each value of
 * the lottery_module object into a NewUserShareVCoinProduct. Each product then gets the activity
 * id. When site_image is not empty, both of each product's cover paths are prefixed with it.
 */
package com.sina.anime.bean.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class NewUserShareVCoinActivityBean implements Parser<NewUserShareVCoinActivityBean>, Serializable {
    public String active_id;
    public String active_name;
    public ArrayList<String> lottery_log_list;
    public ArrayList<NewUserShareVCoinProduct> special_lottery_product;

    /**
     * Both lists start empty, so callers can iterate over them even when the response leaves them
     * out.
     */
    public NewUserShareVCoinActivityBean() {
        lottery_log_list = new ArrayList<>();
        special_lottery_product = new ArrayList<>();
    }

    @Override
    public NewUserShareVCoinActivityBean parse(Object jsonObject, Object... params) throws Exception {
        if (jsonObject instanceof JSONObject) {
            JSONObject json = (JSONObject) jsonObject;
            String siteImage = json.optString("site_image");
            JSONArray lotteryLogList = json.optJSONArray("lottery_log_list");
            // The JSONArray is turned back into text and given to Gson with a TypeToken for
            // ArrayList<String>. The result replaces the empty list made in the constructor.
            if (lotteryLogList != null) {
                Gson gson = new Gson();
                String gsonJson = lotteryLogList.toString();
                lottery_log_list = gson.fromJson(gsonJson, new TypeToken<ArrayList<String>>() {
                }.getType());
            }
            if (json != null) {
                // active_row must be read before lottery_module, because each product copies
                // this.active_id when it is built. Reading it later would leave the products with
                // a null activity id.
                JSONObject active_row_json = json.optJSONObject("active_row");
                if (active_row_json != null) {
                    this.active_id = active_row_json.optString("id");
                    this.active_name = active_row_json.optString("name");
                }
                JSONObject lotteryModule = json.optJSONObject("lottery_module");
                if (lotteryModule != null) {
                    // The keys of lottery_module are used only to fetch each value. Gson maps each
                    // value, read as a JSON string, onto the product's private fields by name, so
                    // the JSON keys must match field names such as product_cover or is_winning.
                    // Products are added in the object's key order.
                    Iterator<String> keys = lotteryModule.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Gson gson = new Gson();
                        NewUserShareVCoinProduct bean = gson.fromJson(lotteryModule.optString(key), new TypeToken<NewUserShareVCoinProduct>() {
                        }.getType());
                        bean.active_id = this.active_id;
                        this.special_lottery_product.add(bean);
                    }
                }
                // Prefixing runs after every product has been added, so it covers all of them.
                // With an empty site_image, the covers stay exactly as the server sent them.
                if (!TextUtils.isEmpty(siteImage)) {
                    for (NewUserShareVCoinProduct product : special_lottery_product) {
                        product.setProduct_cover(ImageUrlUtils.prefixUrl(product.product_cover, siteImage));
                        product.setProduct_cover2(ImageUrlUtils.prefixUrl(product.product_cover2, siteImage));
                    }
                }
            }
        }
        return this;
    }

    /**
     * One prize that can be drawn, built by Gson from a lottery_module value. The fields mirror
     * the server's keys. All of them are strings except is_winning, which is an int.
     */
    public static class NewUserShareVCoinProduct implements Serializable {
        private String active_id;
        private String award_type;
        private String id;
        private String increase_value;
        private int is_winning; // 1中奖，0未中奖
        private String lottery_rate;
        private String num;
        private String product_cover;
        private String product_cover2;
        private String product_intro;
        private String product_name;
        private String product_type;
        private String rule_type;
        private String weight;

        public String getActive_id() {
            return active_id;
        }

        public String getAward_type() {
            return award_type;
        }

        public String getId() {
            return id;
        }

        public String getIncrease_value() {
            return increase_value;
        }

        public int getIs_winning() {
            return is_winning;
        }

        public String getLottery_rate() {
            return lottery_rate;
        }

        public String getNum() {
            return num;
        }

        public String getProduct_cover() {
            return product_cover;
        }

        public String getProduct_cover2() {
            return product_cover2;
        }

        public String getProduct_intro() {
            return product_intro;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getRule_type() {
            return rule_type;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * True only when product_type is exactly "11" and increase_value is exactly "100".
         * TextUtils.equals accepts nulls, so a product missing either value simply returns false.
         */
        public boolean isHundred() {
            return TextUtils.equals(getProduct_type(), "11") && TextUtils.equals(getIncrease_value(), "100");
        }

        /**
         * Any value other than 1 counts as not winning, including the int default 0 when the key
         * was missing.
         */
        public boolean isWinning() {
            return getIs_winning() == 1;
        }

        public void setActive_id(String active_id) {
            this.active_id = active_id;
        }

        public void setAward_type(String award_type) {
            this.award_type = award_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIncrease_value(String increase_value) {
            this.increase_value = increase_value;
        }

        public void setIs_winning(int is_winning) {
            this.is_winning = is_winning;
        }

        public void setLottery_rate(String lottery_rate) {
            this.lottery_rate = lottery_rate;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setProduct_cover(String product_cover) {
            this.product_cover = product_cover;
        }

        public void setProduct_cover2(String product_cover2) {
            this.product_cover2 = product_cover2;
        }

        public void setProduct_intro(String product_intro) {
            this.product_intro = product_intro;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public void setRule_type(String rule_type) {
            this.rule_type = rule_type;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
