// Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos), only the members this app calls.
package com.huantansheng.easyphotos.result;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/** The photos currently selected. */
public final class Result {
    public static ArrayList<Photo> photos = new ArrayList<>();

    private Result() {
    }

    public static String getPhotoPath(int position) {
        return photos.get(position).path;
    }
}
