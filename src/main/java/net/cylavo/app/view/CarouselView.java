/*
 * Shows a list of image ids as the pages of a ViewPager. Its adapter builds one cropped ImageView
 * per page and hands it to the image loader. A runnable that reposts itself is started on attach
 * and removed on detach, and it moves to the next page every three seconds. setImageList replaces
 * the list and tells the adapter, and taps on pages go to the page-click listener.
 */
package net.cylavo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of images that turns to the next page every few seconds while shown, back to the first
 * after the last. The image loader draws each page; a tap reports the page.
 */
public class CarouselView extends FrameLayout {
    public interface ImageLoader {
        void load(ImageView view, int image);
    }

    public interface OnPageClickListener {
        void onPageClick(int clickedPosition, int logicPosition);
    }

    private static final long INTERVAL_MS = 3000;

    private final ViewPager viewPager;
    private final List<Integer> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnPageClickListener pageClickListener;

    /**
     * Reposts itself every time, even with zero or one image, so a later setImageList with more
     * images starts turning without a new attach. With 3 images, page 2 goes to (2+1)%3 = 0.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The loader is read when a page is built, so a page built with no loader set
                // stays blank, and setting a loader later does not reload pages already built.
                if (imageLoader != null) {
                    imageLoader.load(page, images.get(position));
                }
                page.setOnClickListener(v -> {
                    if (pageClickListener != null) {
                        // Both arguments are the same adapter position, the one of the tapped
                        // page.
                        pageClickListener.onPageClick(position, position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImageList(List<Integer> images) {
        this.images.clear();
        this.images.addAll(images);
        // The images are copied into this view's own list, so later changes to the caller's list
        // do not reach the adapter. notifyDataSetChanged then makes the pager read the new count.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(turnPage, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback before super stops the runnable from reposting itself on a
        // detached view.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
