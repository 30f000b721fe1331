/*
 * Assembles a recharge page from one JSON response: the product list, the current user, a
 * description text, header recommendations, question entries and one activity banner. Image
 * prefixes are read once. "site_image" goes to every RechargeItem and, together with "site_cover",
 * to the recommendation beans. The response-level "user_type" is copied onto each recommendation
 * before it parses. A missing section leaves its list empty or its field null, and lists are
 * appended to, so reusing an instance concatenates results.
 */
package com.sina.anime.bean.mobi;

import com.sina.anime.bean.recommend.common.RecommendBean;
import com.tortetor.common.db.UserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class RechargeListBean implements Parser<RechargeListBean> {
    public List<RechargeItem> itemList = new ArrayList<>();
    public UserBean mUserBean = new UserBean();
    //充值描述
    public String rechargeDesc;
    public List<RecommendBean> mRecommendList = new ArrayList<>();
    public RecommendBean activeJumpBean;
    public ArrayList<RecommendBean> mRechargeQuestion = new ArrayList<>();

    @Override
    public RechargeListBean parse(Object data, Object... objs) throws Exception {
        if (data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            // optInt gives 0 when the key is absent; this value is copied onto the recommendation
            // and activity beans.
            int mUser_type = jsonObject.optInt("user_type");
            JSONArray productArray;
            JSONObject userJsonObject;
            JSONObject rechargeJson;
            //图片地址
            String mCover;
            //充值描述
            rechargeJson = jsonObject.optJSONObject("recharge_vcoin_desc");
            // A missing or empty object leaves rechargeDesc null rather than "".
            if(rechargeJson != null && rechargeJson.length() > 0){
                rechargeDesc = rechargeJson.optString("document");
            }
            //充值项
            productArray = jsonObject.optJSONArray("product_list");
            userJsonObject = jsonObject.optJSONObject("user_info");
            String mCvr = jsonObject.optString("site_image");
            mCover = jsonObject.optString("site_cover");

            // Every slot adds an item, even one that is not an object, which becomes an item with
            // productId "". The prefix used here is site_image, not site_cover.
            if (productArray != null) {
                for (int i = 0; i < productArray.length(); i++) {
                    RechargeItem rechargeItem = new RechargeItem();
                    rechargeItem = rechargeItem.parse(productArray.optJSONObject(i),mCvr);
                    itemList.add(rechargeItem);
                }
            }

            // mUserBean is created with the instance and not replaced here; without "user_info" it
            // keeps its defaults.
            if (userJsonObject != null) {
                mUserBean.parse(userJsonObject);
            }
            //充值推荐
            JSONArray mRecomment;
            mRecomment = jsonObject.optJSONArray("recharge_head_recommend");
            if(mRecomment != null && mRecomment.length() > 0){
                // Array order is kept, and each slot produces one bean, with user_type assigned
                // before parse is called.
                for(int m = 0;m < mRecomment.length();m++){
                    RecommendBean recommendItem = new RecommendBean();
                    recommendItem.user_type = mUser_type;
                    recommendItem.parse(mRecomment.optJSONObject(m),mCvr,mCover);
                    mRecommendList.add(recommendItem);
                }
            }
            //充值问题
            JSONArray mRechargeQA = jsonObject.optJSONArray("recharge_vcoin_question");
            if(mRechargeQA != null && mRechargeQA.length()>0){
                for(int j = 0;j < mRechargeQA.length();j++){
                    // getJSONObject throws for entries that are not objects, and the empty catch
                    // skips them, so the list can be shorter than the array: [obj, "x", obj] gives
                    // two beans.
                    try {
                        RecommendBean recommendBean = new RecommendBean().parse(mRechargeQA.getJSONObject(j));
                        mRechargeQuestion.add(recommendBean);
                    }catch (Exception e){

                    }
                }
            }
            //充值活动推荐
            JSONArray mActive_jsonobject =  jsonObject.optJSONArray("recharge_active_recommend");
            // Only the first element is used; later entries are ignored.
            if(mActive_jsonobject != null && mActive_jsonobject.length() > 0){
                RecommendBean activeBean = new RecommendBean();
                activeBean.user_type = mUser_type;
                activeBean.parse(mActive_jsonobject.optJSONObject(0),mCvr,mCover);
                activeJumpBean = activeBean;
            }
        }
        return this;
    }
}
