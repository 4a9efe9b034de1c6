// Stand-in for XPopup 2.x (com.lxj.xpopup), only the members this app calls.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** Once, after the popup's content is built. */
    void onCreated();

    /** Before each show. */
    void beforeShow();

    /** When the show animation has ended. */
    void onShow();

    /** When the popup has been removed. */
    void onDismiss();

    /** Back pressed while the popup shows; true keeps the popup open. */
    boolean onBackPressed();
}
