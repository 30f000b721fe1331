/*
 * Process-wide holder for fetched data: the user's vcoin activity bean and two on/off switch
 * strings.
 */
package com.sina.anime.control;

import android.text.TextUtils;

import com.sina.anime.bean.mine.MineVcoinActiveBean;

/**
 * 临时保存拉取数据的类
 */

public class DataHelper {

    private static DataHelper dataHelper;

    private MineVcoinActiveBean mineActive;

    private String treasure_switch;

    private String vcoin_shop_switch;

    public MineVcoinActiveBean getMineActive() {
        return mineActive;
    }

    public void setMineActive(MineVcoinActiveBean mineActive) {
        this.mineActive = mineActive;
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static DataHelper getInstance() {
        if(dataHelper == null){
            dataHelper = new DataHelper();
        }
        return dataHelper;
    }

    public void setWabaoSwitchData(String treasure_switch){

        this.treasure_switch = treasure_switch;
    }

    /**
     * True only for the exact string "on"; null, "" or any other value means off.
     */
    public boolean getWabaoSwitch(){
        return TextUtils.equals(treasure_switch,"on");
    }

    public void setShopSwitchData(String vcoin_shop_switch){
        this.vcoin_shop_switch = vcoin_shop_switch;
    }
    public boolean getVcoinShopSwitch(){
        return TextUtils.equals(vcoin_shop_switch,"on");
    }
}
