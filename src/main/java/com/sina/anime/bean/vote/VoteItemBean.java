/*
 * Builds one vote and its options from three server maps. parse looks the vote up by id in
 * voteLogMap. It keeps only the options whose vote_id matches and sums their user counts into
 * allNumber. It then checks pollObj for an option id to learn whether the user has already voted,
 * and for which option. If voteLogMap has no entry for the id, the bean keeps its defaults.
 */
package com.sina.anime.bean.vote;

import android.text.TextUtils;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteItemBean implements Serializable {
    public String vote_id;
    public String vote_title;
    public String show_type;
    public String start_time;
    public String end_time;
    /**
     * Sum of option_user_num across this vote's matched options; for example, options with 10 and
     * 5 users give 15.
     */
    public long allNumber;
    public boolean isPoll;
    public boolean isImageVote;
    public String currentTime;

    public String selected_option_id;
    public List<VoteOptionBean> optionBeans = new ArrayList<>();
    public VoteItemBean(){
        isPoll= false;
        isImageVote = false;
    }

    public VoteItemBean parse(String voteId, JSONObject voteLogMap, JSONArray voteOptionListArray, JSONObject pollObj, String imgPrefix){

        JSONObject voteItemObj = null;
        if(voteLogMap!=null){
            voteItemObj = voteLogMap.optJSONObject(voteId);
        }
        if(voteItemObj!=null){
            vote_id = voteItemObj.optString("vote_id");
            vote_title = voteItemObj.optString("vote_title");
            show_type = voteItemObj.optString("show_type");
            start_time = voteItemObj.optString("start_time");
            end_time = voteItemObj.optString("end_time");

            if(voteOptionListArray!=null&&voteOptionListArray.length()>0){
                JSONObject optionItemObj = null;
                for(int i=0;i<voteOptionListArray.length();i++){
                    optionItemObj = voteOptionListArray.optJSONObject(i);
                    if(optionItemObj!=null){
                        // Matching uses the vote_id read from the log entry, not the voteId
                        // argument; TextUtils.equals treats two nulls as equal and does not throw.
                        if(TextUtils.equals(optionItemObj.optString("vote_id"),vote_id)){
                            VoteOptionBean voteOptionBean = new VoteOptionBean();
                            voteOptionBean.option_id = optionItemObj.optString("option_id");
                            voteOptionBean.vote_id = optionItemObj.optString("vote_id");
                            voteOptionBean.option_title = optionItemObj.optString("option_title");
                            // option_image is passed through ImageUrlUtils.prefixUrl together with
                            // imgPrefix before it is stored.
                            voteOptionBean.option_image = ImageUrlUtils.prefixUrl(optionItemObj.optString("option_image"),imgPrefix);
                            voteOptionBean.option_user_num = optionItemObj.optLong("option_user_num");
                            this.optionBeans.add(voteOptionBean);
                            this.allNumber += voteOptionBean.option_user_num;
                        }
                    }
                }
            }
            // pollObj is keyed by option id; the first option found in it is taken as the user's
            // choice and the loop stops, so later matches are ignored.
            if(pollObj!=null&&!this.optionBeans.isEmpty()){
                for(VoteOptionBean voteOptionBean : this.optionBeans){
                    if(pollObj.optJSONObject(voteOptionBean.option_id)!=null){
                        this.isPoll = true;
                        this.selected_option_id = voteOptionBean.option_id;
                        break;
                    }
                }
            }

            // Only a show_type of exactly "2" marks an image vote; a missing show_type parses as
            // "" and gives false.
            this.isImageVote = TextUtils.equals(this.show_type,"2");
        }
        return this;
    }
}
