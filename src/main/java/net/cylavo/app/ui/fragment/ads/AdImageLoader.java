/*
 * Loads an image from a URL into an ImageView through Glide, with the request bound to the
 * lifecycle of the view's host.
 */
package net.cylavo.app.ui.fragment.ads;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class AdImageLoader {

    public static final void loadImage(ImageView imageView, String url) {
        load(imageView, url);
    }

    private static final void load(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
