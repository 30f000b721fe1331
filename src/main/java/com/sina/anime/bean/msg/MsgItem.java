package com.sina.anime.bean.msg;

import com.sina.anime.utils.StringUtils;

import org.json.JSONObject;

/**
 * One interaction message. Type values follow the column notes on the fields. Action types 4 and 5
 * are also checked below.
 */
public class MsgItem {

    private int index;
    private String id;//   "id": "3737", 'id | bigint(20) | NO | PRI | NULL |
    private String object_id;// "object_id": "101", 'object_id | bigint(20) | NO | MUL | NULL |  帖子id/漫画ID/章节ID/补评论/补回复
    private int object_type;// "object_type": 1, 'object_type | tinyint(4) | NO | MUL | 1 | 对象类型 1:post 2:picture 3:comic 4:chapter',
    private String action_id;//"action_id": "1", 'action_id | bigint(20) | NO | | NULL | 1:评论 ／2:评论／评论点赞
    private int action_type;//"action_type": 1, 'action_type | tinyint(4) | NO | MUL | 1 | 动作类型 ：1 comment 2.reply 3.like
    private String from_uid;// "from_uid": "100",'from_uid | bigint(20) | NO | MUL | NULL | 回复／评论／点赞 用户id',
    private String to_uid;// 'to_uid | bigint(20) | NO | MUL | NULL | 相关作品作者',
    private long create_time;// "create_time": 1324, 'create_time | int(11) | YES | MUL | 0 | 创建时间',


    public MsgItem() {
    }

    public MsgItem parse(int index, JSONObject msgJson){
        // A null object leaves every field at its default, including index, so isFilter() returns
        // true for it.
        if (msgJson == null){
            return this;
        }
        this.index = index;
        // optString gives "" for missing keys, and isFilter() treats that as invalid.
        this.id = msgJson.optString("id");
        this.from_uid = msgJson.optString("from_uid");
        this.to_uid = msgJson.optString("to_uid");
        this.object_id = msgJson.optString("object_id");
        this.object_type = msgJson.optInt("object_type");
        this.action_id = msgJson.optString("action_id");
        this.action_type = msgJson.optInt("action_type");
        this.create_time = msgJson.optLong("create_time");
        return this;
    }

    private int getObject_type() {
        return object_type;
    }

    public boolean objTypeIsPost(){
        //1:post 2:picture 3:comic 4:chapter',
        return getObject_type() == 1;
    }

    public boolean objTypeIsChapter(){
        return getObject_type() == 4;
    }

    public boolean objTypeIsComic(){
        return getObject_type() == 3;
    }

    private boolean objTypeIsPicture(){
        return getObject_type() == 2;
    }

    private int getAction_type() {
        return action_type;
    }

    public boolean actTypeIsComment(){
        return getAction_type() == 1;
    }

    public boolean actTypeIsReply(){
        return getAction_type() == 2;
    }

    public boolean actTypeIsZan(){
        return getAction_type() == 3;
    }

    public boolean actTypeIsCommentZan(){
        return getAction_type() == 4;
    }

    public boolean actTypeIsReplyZan(){
        return getAction_type() == 5;
    }

    public String getId() {
        return id;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getAction_id() {
        return action_id;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public long getCreate_time() {
        return create_time;
    }

    /**
     * 无效的状态,以下情况判定为无效的
     * 1.id 无效
     * 2.object_id 无效
     * 3.action_id 无效
     * 4.from_uid 无效
     * 5.to_uid 无效
     * 6.图片类型的帖子
     * @return true:无效的MsgItem
     */
    public boolean isFilter(){
        // Any empty id field marks the item invalid. So does object_type 2 (picture), whatever its
        // ids are.
        return StringUtils.isEmpty(id)
                || StringUtils.isEmpty(object_id)
                || StringUtils.isEmpty(action_id)
                || StringUtils.isEmpty(from_uid)
                || StringUtils.isEmpty(to_uid)
                || objTypeIsPicture();//filter image
    }

    @Override
    public String toString() {
        return "MsgItem{" +
                "index=" + index +
                ", id='" + id + '\'' +
                ", object_id='" + object_id + '\'' +
                ", object_type=" + object_type +
                ", action_id='" + action_id + '\'' +
                ", action_type=" + action_type +
                ", from_uid='" + from_uid + '\'' +
                ", to_uid='" + to_uid + '\'' +
                ", create_time=" + create_time +
                '}';
    }
}
