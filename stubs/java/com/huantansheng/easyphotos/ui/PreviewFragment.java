// Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos), only the members this app calls: the bottom strip of
// the preview screen is not shown in this app, so only its click interface stands here.
package com.huantansheng.easyphotos.ui;

public final class PreviewFragment {
    private PreviewFragment() {
    }

    public interface OnPreviewFragmentClickListener {
        /** A photo of the strip was clicked; position indexes Result.photos. */
        void onPreviewPhotoClick(int position);
    }
}
