package com.sina.anime.control.update;

import b.f.d_2;

import com.sina.anime.db.UpdateVersionBean;
import com.tortetor.common.utils.LogUtils;

import java.util.List;

/**
 * APP升级的帮助类
 */

public class UpdateVersionHelper {
    /**
     * 获取数据库的的升级数据
     */
    public static UpdateVersionBean getData(){
        try {
            List update_dataArry = d_2.listAll(UpdateVersionBean.class);
            if(null==update_dataArry || update_dataArry.isEmpty()){
                return null;
            }else {
                return (UpdateVersionBean) update_dataArry.get(0);
            }
        }catch (Exception e){
            LogUtils.logErrorTagged("UpdateVersionHelper--getData()", e.getMessage());
        }
        return null;
    }
}
