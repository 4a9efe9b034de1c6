// Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos), only the members this app calls.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/** How the photo picker loads images; the app supplies one (GlideImageEngine). */
public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView);

    void loadGif(Context context, Uri gifUri, ImageView imageView);

    /** Decodes the image at width x height; may block. */
    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception;
}
