package com.sina.anime.bean.msg;

import android.text.TextUtils;

import com.sina.anime.bean.shop.MessageProductBean;
import com.tortetor.common.utils.SharedPrefs;
import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

/**
 * One notice, with its click target resolved into argsObject1 and argsObject2 according to
 * notice_type and notice_click_type.
 */
public class InkMssageBean {

    public String user_id;//":"1001", 用户id
    public String id;//":"int64", 消息id
    public int notice_type;//":"int32", 消息类型：0未知，1通知；2漫画更新；3 公告
    public int notice_user_type;//":"int32", 推送用户类型：全部，微博用户，未登录用户
    public int notice_click_type;//":"int32",点击类型：链接，漫画，章节，作者
    public String notice_title;//":"string",标题
    public String notice_content;//":"string", 内容
    public String notice_cover;//":"string",封面
    public String notice_extra;//":"string", 作者，章节做图片
    public String notice_click_btn;//":"string",点击按钮内容：查看详情，进入漫画，进入章节 地址
    public String argsObject1;//第一个参数用于 obj_id,url,location_en
    public String argsObject2;//第二个参数用于 漫画封面, location_cn
    public MessageProductBean messageProductBean;
    public long create_time;//":400,
    private String site_image;//":"string",

    /**
     * The default button text only survives when parse gets a null object, because parse
     * overwrites it with optString, which gives "" when the key is missing.
     */
    public InkMssageBean(){
        notice_click_btn = "查看详情";
    }

    public InkMssageBean parse(JSONObject jsonObject, String userId, String siteImage){
        // site_image is stored before the null check, so parseClickType can pass it on for product
        // notices.
        this.site_image = siteImage;
        if (jsonObject != null) {
            id = jsonObject.optString("id");//":"int64", 消息id
            notice_type = jsonObject.optInt("notice_type");//":"int32", 消息类型：0未知，1通知；2漫画更新；3 公告
            notice_user_type = jsonObject.optInt("notice_user_type");//":"int32", 推送用户类型：全部，微博用户，未登录用户
            notice_click_type = jsonObject.optInt("notice_click_type");//":"int32",点击类型：链接，漫画，章节，作者
            notice_title = jsonObject.optString("notice_title");//":"string",标题
            notice_content = jsonObject.optString("notice_content");//":"string", 内容
            notice_cover = jsonObject.optString("notice_cover");//":"string",封面

            notice_cover = ImageUrlUtils.prefixUrl(notice_cover, siteImage);

            create_time = jsonObject.optLong("create_time");//":400,
            notice_extra = jsonObject.optString("notice_extra");
            notice_click_btn = jsonObject.optString("notice_click_btn");

            user_id = userId;

            JSONObject objectArgs = jsonObject.optJSONObject("notice_click_args");
            // This must stay after id, notice_type and notice_click_type are read, because
            // parseClickType reads all three.
            parseClickType(objectArgs);
        }
        return this;
    }

    private void parseClickType(JSONObject object){
        // A type 2 notice ignores the server's click type and args. It always opens a detail page
        // built from the stored host and this notice's id.
        if (notice_type == 2){
            notice_click_type =113;
            String host = SharedPrefs.getInstance().getString("manhua.weibo.cn");
            // Falls back to a fixed host when the preference is empty.
            if (TextUtils.isEmpty(host)){
                host = "https://comic.example/";
            }
            argsObject1 = host + "jisu/notice_detail?notice_id="+id;
        }else if (notice_type == 4){//product_info
            // A type 4 notice only gets messageProductBean when "product_info" is present.
            // Otherwise the field stays null.
            if (object != null && object.optJSONObject("product_info") != null){
                messageProductBean = new MessageProductBean().parse(object.optJSONObject("product_info"),
                        site_image,
                        object.optString("code_value"),
                        object.optLong("exchange_time"),
                        object.optString("service_qrcode"));
            }
        }else {
            if (object != null) {
                // Click types not listed here leave argsObject1 and argsObject2 null.
                switch (notice_click_type){
                    case 108://comic  objId1
                        argsObject1 = object.optString("obj_id");
                        break;
                    case 109://chapter  objId1, objId2
                        argsObject1 = object.optString("obj_id");
                        argsObject2 = object.optString("ext_id");
                        break;
                    case 112://comic_location
                        argsObject1 = object.optString("location_en");
                        argsObject2 = object.optString("location_cn");
                        break;
                    case 113:
                    case 114:
                        argsObject1 = object.optString("link_url");
                        break;
                }
            }
        }
    }

}
