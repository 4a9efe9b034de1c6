/*
 * Shows a grid of file-type items in a PopupWindow, either dropped down under an anchor or pinned
 * to the top of the screen over a blurred screenshot of the activity. Each show call rebuilds the
 * content view from the current items, title and item-click listener, so those must be set before
 * showing. The window object is created on the first show and reused after that. Closing by tap,
 * back key or outside touch goes through dismiss(), which runs the caller's dismiss listener and
 * recycles the blurred bitmap.
 */
package net.valnerel.nascommon.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import net.valnerel.nascommon.model.FileTypeItem;
import net.valnerel.nascommon.utils.BlurUtils;
import net.valnerel.nascommonlib.R;

/**
 * The type File type popup.
 */
public class FileTypePopup {
    /**
     * Created by whichever show method runs first and reused afterwards, so its size and clipping
     * come from that first call.
     */
    private DevPopupWindow popupWindow;
    private BottomSheetDialog bottomSheet;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * A value of 0 or less hides the title view.
     */
    private int titleRes;
    /**
     * Read only while a content view is built, so a listener set after a show call takes effect on
     * the next show.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    private List<FileTypeItem> items;
    private View menuLayout;

    private Activity activity;

    /**
     * Instantiates a new File type popup.
     *
     * @param activity the activity
     * @param items    the items
     * @param titleRes the title res
     */
    public FileTypePopup(@NonNull final Activity activity, List<FileTypeItem> items, int titleRes) {
        this.activity = activity;
        this.items = items;
        this.titleRes = titleRes;
    }

    /**
     * Content for the drop-down mode: the title, a tap-to-close layout_menu area and a grid backed
     * by a new FileTypeAdapter.
     */
    private View buildView(@NonNull final Activity activity, int titleRes) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_pop_type, null);
        TextView title = view.findViewById(R.id.title);
        if (titleRes > 0) {
            title.setText(titleRes);
        } else {
            title.setVisibility(View.GONE);
        }
        menuLayout = view.findViewById(R.id.layout_menu);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        GridView gridView = view.findViewById(R.id.gridview);
        gridView.setVisibility(View.VISIBLE);
        BaseAdapter adapter = new FileTypeAdapter();
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
        gridView.setFocusableInTouchMode(true);
        gridView.setFocusable(true);
        if (itemClickListener != null) {
            gridView.setOnItemClickListener(itemClickListener);
        }
        return view;
    }

    /**
     * Same as buildView but from layout_pop_type2, with an extra background view whose height is
     * derived from vBottomHeight once layout has run.
     */
    private View buildBottomView(@NonNull final Activity activity, int titleRes) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_pop_type2, null);
        TextView title = view.findViewById(R.id.title);
        if (titleRes > 0) {
            title.setText(titleRes);
        } else {
            title.setVisibility(View.GONE);
        }
        menuLayout = view.findViewById(R.id.layout_menu);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        GridView gridView = view.findViewById(R.id.gridview);
        gridView.setVisibility(View.VISIBLE);
        BaseAdapter adapter = new FileTypeAdapter();
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
        gridView.setFocusableInTouchMode(true);
        gridView.setFocusable(true);
        if (itemClickListener != null) {
            gridView.setOnItemClickListener(itemClickListener);
        }
        View bottomBackground = view.findViewById(R.id.vBottomBackground);

        // Runs on every draw but changes the height only while the background view measures 0 and
        // its layout height is still 0. Example: vBottomHeight measures 101 px, so the height
        // becomes (int) 181.8 = 181. After that, the height is no longer 0 and the block is
        // skipped.
        view.findViewById(R.id.vBottomHeight).getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (bottomBackground.getMeasuredHeight() == 0) {
                    ViewGroup.LayoutParams params = bottomBackground.getLayoutParams();
                    if (params.height == 0) {
                        params.height = (int) (view.findViewById(R.id.vBottomHeight).getMeasuredHeight() * 1.8f);
                        bottomBackground.setLayoutParams(params);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Dismiss.
     */
    public void dismiss() {
        // The window is closed before the caller's listener runs, so the listener sees it already
        // gone.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        // The background is switched to an empty drawable before recycle(), so the window no
        // longer draws the bitmap that is being released.
        if (blurredBackground != null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
            blurredBackground.recycle();
        }
    }

    /**
     * Is showing boolean.
     *
     * @return the boolean
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Sets on dismiss listener.
     *
     * @param listener the listener
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Show as drop down.
     *
     * @param anchor the anchor
     */
    public void showAsDropDown(@NonNull View anchor) {
        // A new content view is built on each call, so changes to items, title or listener show up
        // without a new popup object.
        View contentView = buildView(activity, titleRes);
        if (popupWindow == null) {
            popupWindow = new DevPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.AnimAlphaEnterAndExit);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        }
        popupWindow.setContentView(contentView);
        popupWindow.showAsDropDown(anchor);
        // The first show uses the style set at creation. After update(), popup_window_anim is in
        // effect, and it stays in effect for any later show.
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Outside taps and the back key close the window directly; routing them into dismiss()
        // still runs the caller's listener and frees the blur bitmap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        popupWindow.update();
    }

    /**
     * Set by each showAtTop and recycled in dismiss(); it stays null if only the drop-down mode is
     * used.
     */
    Bitmap blurredBackground = null;

    /**
     * Show at top.
     *
     * @param anchor the anchor
     */
    public void showAtTop(View anchor) {
        View contentView = buildBottomView(activity, titleRes);
        if (popupWindow == null) {
            //获取屏幕分辨率
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            //获取真实屏幕分辨率
            DisplayMetrics dmReal = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dmReal);
            // 获取状态栏高度
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // 状态栏
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = (int) activity.getResources().getDimension(resourceId);
            }
            // 计算popup window高度
            int popupHeight = dm.heightPixels + statusBarHeight + activity.getResources().getDimensionPixelSize(R.dimen.common_4);
            if (dmReal.heightPixels == dm.heightPixels) {
                //如果大小一致，那么导航栏未显示
                popupHeight = dmReal.heightPixels;
            }

            popupWindow = new DevPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
            popupWindow.setAnimationStyle(R.style.AnimAlphaEnterAndExit);
            popupWindow.setTouchable(true);

            // Clipping is off so the window can extend over the status bar area, which the height
            // above includes.
            popupWindow.setClippingEnabled(false);
        }
        // A new screenshot is blurred on every showAtTop, so the background matches the screen at
        // the moment of showing.
        blurredBackground = captureBlurredBackground(activity);
        if (blurredBackground != null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), blurredBackground));
        } else {
            popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        }
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        popupWindow.update();
    }

    /**
     * Capture blurred background bitmap.
     *
     * @param activity the activity
     * @return the bitmap
     */
    public Bitmap captureBlurredBackground(Activity activity) {
        // Takes the decor view's drawing cache, crops it to the visible height, scales it down,
        // then blurs it with BlurUtils at radius 24.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        //获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取真实屏幕分辨率
        DisplayMetrics dmReal = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getRealMetrics(dmReal);
        // 获取状态栏高度
        int resourceId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 状态栏
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = (int) this.activity.getResources().getDimension(resourceId);
        }
        // Same height rule as showAtTop but without common_4. Example: 2280 + 80 = 2360, or the
        // real height when it equals the app height.
        int captureHeight = dm.heightPixels + statusBarHeight;
        if (dmReal.heightPixels == dm.heightPixels) {
            //如果大小一致，那么导航栏未显示
            captureHeight = dmReal.heightPixels;
        }
        // Math.min keeps the crop within the captured bitmap when the computed height is larger
        // than the cache.
        Bitmap croppedBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.getWidth(),
                Math.min(bitmap.getHeight(), captureHeight)
        );
        Matrix matrix = new Matrix();
        // Scaling to 0.2 shrinks, for example, a 1080x2360 crop to 216x472 before blurring.
        matrix.postScale(0.2f, 0.2f);
        Bitmap bitmap2 = Bitmap.createBitmap(croppedBitmap,
                0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), matrix, true);
        Bitmap bitmap3 = BlurUtils.blur(activity, bitmap2, 24);
        // The cache is released only after the cropped and scaled copies have been made from it.
        view.destroyDrawingCache();
        return bitmap3;
    }

    /**
     * Reads the outer items list on each call, so the grid reflects that list when the adapter is
     * built or refreshed.
     */
    private final class FileTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            TypeItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_gridview_popup, null);
                holder = new TypeItemHolder();
                convertView.setTag(holder);
                holder.titleView = convertView.findViewById(R.id.txt_type);
                holder.iconView = convertView.findViewById(R.id.iv_icon);
                // The top padding is applied only when a row is first inflated; reused rows keep
                // it.
                holder.titleView.setPaddingRelative(0, activity.getResources().getDimensionPixelSize(R.dimen.common_4),
                        0, 0);
            } else {
                holder = (TypeItemHolder) convertView.getTag();
            }
            FileTypeItem typeItem = items.get(position);
            Object title = typeItem.getTitle();
            // A title may be either a string resource id (Integer) or literal text; any other type
            // fails the String cast.
            if (title instanceof Integer) {
                holder.titleView.setText((Integer) title);
            } else {
                holder.titleView.setText((String) title);
            }
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.darker));
            holder.iconView.setImageResource(typeItem.getNormalIcon());
            return convertView;
        }

        private final class TypeItemHolder {
            TextView titleView;
            ImageView iconView;
        }
    }
}
