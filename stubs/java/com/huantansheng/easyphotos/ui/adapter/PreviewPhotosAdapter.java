// Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos), only the members this app calls.
package com.huantansheng.easyphotos.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

/**
 * One full-screen page a photo, zoomable; a video shows its first frame and a play button that opens it in a
 * player. A tap tells the listener (onPhotoClick), a pinch too (onPhotoScaleChanged).
 */
public class PreviewPhotosAdapter extends RecyclerView.Adapter<PreviewPhotosAdapter.PreviewPhotosViewHolder> {
    private final ArrayList<Photo> photos;
    private final OnClickListener listener;

    public interface OnClickListener {
        void onPhotoClick();

        void onPhotoScaleChanged();
    }

    /**
     * The context argument is ignored in this stub, whose pages are built in code; the EasyPhotos
     * adapter inflates its page layout with it.
     */
    public PreviewPhotosAdapter(Context context, ArrayList<Photo> photos, OnClickListener listener) {
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public PreviewPhotosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PreviewPhotosViewHolder(page);
    }

    @Override
    public void onBindViewHolder(PreviewPhotosViewHolder holder, int position) {
        Photo photo = photos.get(position);
        Object source = photo.uri != null ? photo.uri : photo.path;
        Glide.with(holder.photoView).load(source).into(holder.photoView);
        boolean video = photo.type != null && photo.type.contains("video");
        holder.play.setVisibility(video ? ImageView.VISIBLE : ImageView.GONE);
        holder.play.setOnClickListener(v -> {
            Uri uri = photo.uri != null ? photo.uri : Uri.fromFile(new File(photo.path));
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, photo.type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // no player on the device: the page keeps showing the frame
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class PreviewPhotosViewHolder extends RecyclerView.ViewHolder {
        final PhotoView photoView;
        final ImageView play;

        PreviewPhotosViewHolder(FrameLayout page) {
            super(page);
            photoView = new PhotoView(page.getContext());
            page.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            play = new ImageView(page.getContext());
            play.setImageResource(android.R.drawable.ic_media_play);
            page.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            photoView.setOnClickListener(v -> listener.onPhotoClick());
            // This stub calls onPhotoScaleChanged as soon as a second finger touches down, whether
            // or not a zoom follows; EasyPhotos reports it from the PhotoView's scale-change
            // listener.
            photoView.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) listener.onPhotoScaleChanged();
                return false;
            });
        }
    }
}
