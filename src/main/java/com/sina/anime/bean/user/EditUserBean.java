/*
 * Parses the response to a profile edit into public fields, then writes the new nickname and
 * avatar back into the user record stored on the device. parse reads the top-level total credit,
 * the optional coupon data and a suggested nickname. When a user_row object is present, parse
 * takes the user's identity and totals from it instead. For every JSONObject input, parse ends by
 * calling updateUserBean, so parsing also changes the stored record. Most numeric fields start at
 * -1, and the coupon and user_row reads fall back to -1 for missing keys.
 */
package com.sina.anime.bean.user;

import android.text.TextUtils;

import db.base.DataBaseHelper;

import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.ImageUrlUtils;
import com.sina.anime.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class EditUserBean implements Parser<EditUserBean>, Serializable {
    public String userId;
    public String userAvatar;
    public String userNickname;
    /**
     * Starts as an empty string, so it is never null when the response has no suggested nickname.
     */
    public String recommendNickName = "";
    public int userTotalVcoin = -1;
    public int userTotalCredit = -1;
    public String coupon_name;
    public String coupon_value;
    public int coupon_num = -1;
    public int coupon_type = -1;
    private int constellation = -1;
    private long birth = -1;

    /**
     * Loads the first stored UserBean and copies only the nickname and avatar values that are not
     * empty, so a response without them keeps the stored values. When no record exists, nothing is
     * saved.
     */
    private void updateUserBean() {
        UserBean userBean = DataBaseHelper.first(UserBean.class);
        if (userBean != null) {
            if (!TextUtils.isEmpty(userNickname))
                userBean.userNickname = userNickname;
            if (!TextUtils.isEmpty(userAvatar))
                userBean.userAvatar = userAvatar;
            userBean.save();
        }
    }

    @Override
    public EditUserBean parse(Object jsonObject, Object... params) throws Exception {
        if (jsonObject instanceof JSONObject) {
            JSONObject json = (JSONObject) jsonObject;
            // optInt without a fallback gives 0 when the key is missing. If user_row is present
            // below, it overwrites this with its own value, or -1 when that key is missing.
            this.userTotalCredit = json.optInt("user_total_credit");
            JSONObject creditRowJson = json.optJSONObject("credit_row");
            JSONObject expRowJson = json.optJSONObject("experience_row");
            JSONArray actionRowArray = json.optJSONArray("action_row");
            JSONObject userRowJson = json.optJSONObject("user_row");
            int credit = 0;
            if (creditRowJson != null)
                credit = creditRowJson.optInt("incr_credit_num");
            JSONObject couponRowJson = json.optJSONObject("coupon_row");
            if (couponRowJson != null) {
                this.coupon_name = couponRowJson.optString("coupon_name");
                this.coupon_value = couponRowJson.optString("coupon_value");
                this.coupon_num = couponRowJson.optInt("coupon_num", -1);
                this.coupon_type = couponRowJson.optInt("coupon_type", -1);
            }
            if (!StringUtils.isEmpty(json.optString("user_nickname"))) {
                this.recommendNickName = json.optString("user_nickname");
            }
            if (userRowJson != null) {
                if (userRowJson != null) {
                    this.userId = userRowJson.optString("user_id");
                    this.userNickname = userRowJson.optString("user_nickname");
                    this.userAvatar = userRowJson.optString("user_avatar");
                    // The avatar path is joined with the response's site_image through prefixUrl
                    // before it is stored and saved.
                    this.userAvatar = ImageUrlUtils.prefixUrl(this.userAvatar, userRowJson.optString("site_image"));
                    this.userTotalVcoin = userRowJson.optInt("user_total_vcoin", -1);
                    this.userTotalCredit = userRowJson.optInt("user_total_credit", -1);
                    this.constellation = userRowJson.optInt("constellation", -1);
                    this.birth = userRowJson.optLong("birth", -1);
                }
            }
            // Runs after every field is set, so the saved record gets the values just parsed.
            // Input that is not a JSONObject skips both parsing and saving.
            updateUserBean();
        }
        return this;
    }

}
