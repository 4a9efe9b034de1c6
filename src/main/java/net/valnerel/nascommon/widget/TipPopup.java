package net.valnerel.nascommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.valnerel.nascommon.utils.StringUtils;
import net.valnerel.nascommon.utils.LogUtils.Logger;
import net.valnerel.nascommonlib.R;

/**
 * The type Tip popup.
 */
public class TipPopup {
    private static final String TAG = "o";
    private PopupWindow popupWindow;
    /**
     * Instances come only from the static show methods.
     */
    private TipPopup() {
    }

    /**
     * Show tip popup.
     *
     * @param context    the context
     * @param anchor     the anchor
     * @param tipMessage the tip message
     * @param positive   the positive
     * @return the tip popup
     */
    @Nullable
    public static TipPopup show(Context context, View anchor, String tipMessage, boolean positive) {
        return showTip(context, anchor, tipMessage, positive, null);
    }

    /**
     * Show tip tip popup.
     *
     * @param context          the context
     * @param anchor           the anchor
     * @param tipMessage       the tip message
     * @param positive         the positive
     * @param dismissListener2 the dismiss listener 2
     * @return the tip popup
     */
    @Nullable
    public static TipPopup showTip(@Nullable Context context, @Nullable View anchor, String tipMessage, boolean positive,
                                   PopupWindow.OnDismissListener dismissListener2) {
        // Returns null and shows nothing when context or anchor is null, or when the anchor is not
        // attached to a window. Callers must handle null.
        if (context == null || anchor == null) return null;
        if (!anchor.isAttachedToWindow()) return null;
        final TipPopup tip = new TipPopup();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pop_tip, null);
        tip.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tip.popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // With an empty message, the text view keeps its visibility from the layout.
        if (!StringUtils.isEmpty(tipMessage)) {
            TextView txtTip = view.findViewById(R.id.txt_tip);
            txtTip.setText(tipMessage);
            txtTip.setVisibility(View.VISIBLE);
        }
        ImageView imgTip = view.findViewById(R.id.iv_tip);
        imgTip.setImageResource(positive ? R.drawable.ic_tip_positive : R.drawable.ic_tip_negtive);
        tip.popupWindow.setAnimationStyle(R.style.AnimAlphaEnterAndExit);
        // This fires on every dismissal, including the automatic one.
        tip.popupWindow.setOnDismissListener(dismissListener2);
        tip.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. The tip closes itself after 1200 ms; if it is already gone, dismiss() does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tip.dismiss();
            }
        }, 1200);
        return tip;
    }

    /**
     * Dismiss.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Logs only when a showing window was actually closed.
            Logger.log(TAG, " ----- pop dismiss -------");
        }
    }
}
