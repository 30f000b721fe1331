/*
 * Reads the stored upgrade record through SugarRecord and returns the first row, or null.
 */
package com.sina.anime.control.update;

import com.orm.SugarRecord;

import com.sina.anime.db.UpdateVersionBean;
import com.tortetor.common.utils.LogUtil;

import java.util.List;

/**
 * APP升级的帮助类
 */

public class UpdateVersionHelper {
    /**
     * 获取数据库的的升级数据
     */
    public static UpdateVersionBean getData(){
        // Returns null both when the table has no rows and when the query throws; which row comes
        // first follows the order of listAll.
        try {
            List update_dataArry = SugarRecord.listAll(UpdateVersionBean.class);
            if(null==update_dataArry || update_dataArry.isEmpty()){
                return null;
            }else {
                return (UpdateVersionBean) update_dataArry.get(0);
            }
        }catch (Exception e){
            LogUtil.logErrorTagged("UpdateVersionHelper--getData()", e.getMessage());
        }
        return null;
    }
}
