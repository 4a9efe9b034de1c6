// Stand-in for XPopup 2.x (com.lxj.xpopup): the options XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public XPopupCallback xPopupCallback;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean isDismissOnBackPressed = true;
}
