/* Stand-in for XPopup 2.x's OnConfirmListener: told that the confirm button was tapped. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
