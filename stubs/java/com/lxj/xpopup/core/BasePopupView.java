// Stand-in for XPopup 2.x (com.lxj.xpopup), only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * A popup laid over the activity's content, with a dimmed background: show() adds it (building its content the
 * first time), dismiss() fades it out and removes it. Back closes it unless the callback keeps it; a touch outside
 * the content closes it when the options allow.
 */
public class BasePopupView extends FrameLayout {
    static final int ANIMATION_DURATION = 250;
    public PopupInfo popupInfo = new PopupInfo();
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) {
                XPopupCallback callback = popupInfo.xPopupCallback;
                if (callback == null || !callback.onBackPressed()) dismiss();
            }
            return true;
        });
    }

    /** The layout that forms the whole popup; 0 when a subclass builds it in code. */
    protected int getPopupLayoutId() {
        return 0;
    }

    /** Builds the popup's views, once, before the first show. */
    protected void initPopupContent() {
        int layoutId = getPopupLayoutId();
        if (layoutId != 0) LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    /** Runs once after the content is built: the place to look up and wire its views. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (popupStatus != PopupStatus.Dismiss || activity == null || activity.isFinishing()) return this;
        popupStatus = PopupStatus.Showing;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
            if (callback != null) callback.onCreated();
        }
        if (callback != null) callback.beforeShow();
        if (getParent() == null) {
            ViewGroup root = activity.findViewById(android.R.id.content);
            root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestFocus();
        animate().cancel();
        setAlpha(0f);
        animate().alpha(1f).setDuration(ANIMATION_DURATION).withEndAction(() -> {
            if (popupStatus != PopupStatus.Showing) return;
            popupStatus = PopupStatus.Show;
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow();
        }).start();
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) return;
        popupStatus = PopupStatus.Dismissing;
        doDismissAnimation();
    }

    /** Fades the popup out, then removes it. */
    protected void doDismissAnimation() {
        animate().cancel();
        animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(() -> {
            if (popupStatus == PopupStatus.Dismissing) doAfterDismiss();
        }).start();
    }

    protected void doAfterDismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        popupStatus = PopupStatus.Dismiss;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
    }

    /** Touches never reach what lies below; one outside the content closes the popup when allowed. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (content == null || x < content.getLeft() || x > content.getRight() || y < content.getTop()
                    || y > content.getBottom()) {
                dismiss();
            }
        }
        return true;
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
