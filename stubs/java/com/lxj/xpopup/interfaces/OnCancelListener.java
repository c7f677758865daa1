/* Stand-in for XPopup 2.x's OnCancelListener: told that the cancel button was tapped. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
