// Stand-in for XPopup 2.x (com.lxj.xpopup), only the members this app calls.
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Show, Showing, Dismiss, Dismissing
}
