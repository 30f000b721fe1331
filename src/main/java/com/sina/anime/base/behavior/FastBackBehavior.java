package com.sina.anime.base.behavior;

/**
 * 功能：适配 返回顶部行为
 */
public interface FastBackBehavior {

    //检查 返回顶部按钮是否显示
    void checkFastBackShowState();

    //检查 是否需要 显示 返回顶部按钮。对于特定场景，特殊逻辑。
    boolean shouldShowFastBack();

    //页面点击所执行的行为
    void fastBack(boolean animation);
}
