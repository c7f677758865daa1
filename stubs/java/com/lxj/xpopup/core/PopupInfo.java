/* Stand-in for XPopup 2.x's PopupInfo: the options XPopup.Builder hands to a popup. */
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss;
    public boolean isDarkTheme;
    public View atView;
}
