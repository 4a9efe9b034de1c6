// Stand-in for XPopup 2.x (com.lxj.xpopup), only the members this app calls; mLoadingListener is the app's fork's.
package com.lxj.xpopup.core;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen pager over a list of images (urls), opened from the view that shows one of them (srcView). Its
 * layout is getPopupLayoutId()'s, whose views are found by their id names: "pager" (a ViewPager, required) and,
 * when the layout has them, "photoViewContainer" (holds the closing snapshot), "placeholderView",
 * "tv_pager_indicator", "tv_save" and "mProgressBar" (the loading indicator).
 */
public class ImageViewerPopupView extends BasePopupView {
    protected ImageView srcView;
    protected ViewPager pager;
    protected PhotoView snapshotView;
    protected int position;
    protected List<Object> urls = new ArrayList<>();
    protected boolean isInfinite;
    protected boolean isShowIndicator = true;
    protected boolean isShowPlaceholder = true;
    protected int placeholderColor = -1;
    protected int placeholderStrokeColor = -1;
    protected int placeholderRadius = -1;
    protected XPopupImageLoader imageLoader;
    protected OnSrcViewUpdateListener srcViewUpdateListener;
    private TextView indicator;

    /** Told when a page's image starts loading and when it has loaded or failed: shows and hides mProgressBar. */
    public interface LoadingListener {
        void start();

        void error();

        void success();
    }

    public LoadingListener mLoadingListener = new LoadingListener() {
        @Override
        public void start() {
            showProgress(View.VISIBLE);
        }

        @Override
        public void error() {
            showProgress(View.GONE);
        }

        @Override
        public void success() {
            showProgress(View.GONE);
        }
    };

    public ImageViewerPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * In this stub the source view only sizes the placeholder and supplies the closing image;
     * XPopup also uses its on-screen bounds to grow the first page out of it when the viewer
     * opens.
     */
    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls = urls == null ? new ArrayList<>() : urls;
        return this;
    }

    public ImageViewerPopupView isInfinite(boolean isInfinite) {
        this.isInfinite = isInfinite;
        return this;
    }

    public ImageViewerPopupView isShowIndicator(boolean isShow) {
        isShowIndicator = isShow;
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean isShow) {
        isShowPlaceholder = isShow;
        return this;
    }

    /** The placeholder's fill colour; -1 keeps the default. */
    public ImageViewerPopupView setPlaceholderColor(int color) {
        placeholderColor = color;
        return this;
    }

    /** The placeholder's corner radius in px; -1 keeps the default. */
    public ImageViewerPopupView setPlaceholderRadius(int radius) {
        placeholderRadius = radius;
        return this;
    }

    /** The placeholder's border colour; -1 keeps the default. */
    public ImageViewerPopupView setPlaceholderStrokeColor(int color) {
        placeholderStrokeColor = color;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        srcViewUpdateListener = listener;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    /** The view the viewer closes onto from now on. */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        pager = findViewById(id("pager"));
        indicator = findViewById(id("tv_pager_indicator"));
        // Here the container is only a parent for the snapshot; in XPopup it is a
        // PhotoViewContainer whose vertical drag closes the viewer, which this stub does not do.
        ViewGroup container = findViewById(id("photoViewContainer"));
        snapshotView = new PhotoView(getContext());
        snapshotView.setVisibility(View.INVISIBLE);
        (container != null ? container : this).addView(snapshotView, 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setUpPlaceholder(findViewById(id("placeholderView")));
        View save = findViewById(id("tv_save"));
        if (save != null) save.setOnClickListener(v -> save());
        pager.setAdapter(new PhotoViewAdapter());
        pager.setCurrentItem(position);
        showIndicator();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                showIndicator();
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this,
                        realPosition(page));
            }
        });
    }

    /** Shows the source view's image, with the zoom the caller copied into snapshotView, while fading out. */
    @Override
    protected void doDismissAnimation() {
        // The snapshot fills the screen and just fades with the popup; XPopup instead moves and
        // scales it back onto the source view's place before removing the popup.
        if (srcView != null && srcView.getDrawable() != null) {
            snapshotView.setImageDrawable(srcView.getDrawable());
            snapshotView.setVisibility(View.VISIBLE);
            pager.setVisibility(View.INVISIBLE);
        }
        super.doDismissAnimation();
    }

    /** One zoomable PhotoView a page, filled by the image loader; a tap on it closes the viewer. */
    public class PhotoViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (urls.isEmpty()) return 0;
            return isInfinite ? Integer.MAX_VALUE / 2 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int real = realPosition(position);
            PhotoView photoView = new PhotoView(container.getContext());
            if (imageLoader != null) imageLoader.loadImage(real, urls.get(real), photoView);
            photoView.setOnClickListener(v -> dismiss());
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private int realPosition(int page) {
        return isInfinite ? page % urls.size() : page;
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private void showProgress(int visibility) {
        View progress = findViewById(id("mProgressBar"));
        if (progress != null) progress.setVisibility(visibility);
    }

    private void showIndicator() {
        if (indicator == null) return;
        indicator.setVisibility(isShowIndicator && urls.size() > 1 ? View.VISIBLE : View.GONE);
        indicator.setText((realPosition(position) + 1) + "/" + urls.size());
    }

    /** A rounded box the size of the source view, behind the pages. */
    private void setUpPlaceholder(View placeholder) {
        if (placeholder == null) return;
        placeholder.setVisibility(isShowPlaceholder ? View.VISIBLE : View.INVISIBLE);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(placeholderColor != -1 ? placeholderColor : 0xFFF1F1F1);
        shape.setCornerRadius(placeholderRadius != -1 ? placeholderRadius : 0);
        shape.setStroke((int) density, placeholderStrokeColor != -1 ? placeholderStrokeColor : 0xFFE0E0E0);
        placeholder.setBackground(shape);
        if (srcView != null && srcView.getWidth() > 0) {
            ViewGroup.LayoutParams params = placeholder.getLayoutParams();
            params.width = srcView.getWidth();
            params.height = srcView.getHeight();
            placeholder.setLayoutParams(params);
        }
    }

    /** Saves the current page's image (fetched as a file by the image loader) to the pictures collection. */
    private void save() {
        // This stub writes through MediaStore without asking for storage permission; XPopup
        // requests it first and saves only when it is granted.
        if (imageLoader == null || urls.isEmpty()) return;
        Context context = getContext().getApplicationContext();
        Object uri = urls.get(realPosition(pager.getCurrentItem()));
        new Thread(() -> {
            File file = imageLoader.getImageFile(context, uri);
            if (file == null) return;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            String mime = options.outMimeType != null ? options.outMimeType : "image/jpeg";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME,
                    System.currentTimeMillis() + "." + mime.substring(mime.indexOf('/') + 1));
            values.put(MediaStore.Images.Media.MIME_TYPE, mime);
            boolean saved = false;
            try {
                Uri target = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (target != null) {
                    try (OutputStream out = context.getContentResolver().openOutputStream(target)) {
                        Files.copy(file.toPath(), out);
                        saved = true;
                    }
                }
            } catch (Exception ignored) {
                // reported below as not saved
            }
            String message = saved ? "Saved to the album" : "Save failed";
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
