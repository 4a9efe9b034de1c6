/*
 * Adapts Glide to the EasyPhotos ImageEngine interface, so the picker loads thumbnails, GIFs and
 * bitmaps through Glide, with a crossfade for drawables. The private constructor and the companion
 * keep a single lazily created instance. Java code reaches it through the static getInstance.
 */
package net.cylavo.app.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.huantansheng.easyphotos.engine.ImageEngine

class GlideImageEngine private constructor() : ImageEngine {
    public override fun loadGif(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context).asDrawable().load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
    }

    public override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        // frame(1000) asks for the frame at 1000 microseconds when the URI is a video, so video
        // items show a still image.
        Glide.with(context).load(uri).frame(1000).transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
    }

    public override fun loadGifAsBitmap(context: Context, uri: Uri, longImageView: ImageView) {
        Glide.with(context).asBitmap().load(uri).into(longImageView)
    }

    public override fun getCacheBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap {
        // submit(...).get() blocks until the bitmap is decoded at the given size, so this method
        // must run off the main thread.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get()
    }

    companion object {
        private var INSTANCE: GlideImageEngine? = null

        @JvmStatic
        fun getInstance(): GlideImageEngine {
            return getOrCreateInstance()
        }

        private fun getOrCreateInstance(): GlideImageEngine {
            if (INSTANCE == null) {
                synchronized(GlideImageEngine::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = GlideImageEngine()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
