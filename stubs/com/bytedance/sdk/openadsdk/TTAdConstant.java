// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad network here.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int HORIZONTAL = 2;
    int VERTICAL = 1;

    int TITLE_BAR_THEME_LIGHT = 0;
    int TITLE_BAR_THEME_DARK = 1;
}
