/* Stand-in for XPopup 2.x's OnSelectListener: told which list row was tapped. */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
