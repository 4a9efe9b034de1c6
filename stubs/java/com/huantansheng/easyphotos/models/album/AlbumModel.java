// Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos), only the members this app calls.
package com.huantansheng.easyphotos.models.album;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of the picker, each a list of photos. The album picker that scans and fills them is not part of
 * this app, so nothing sets instance and the preview screen works on the lists it is handed.
 */
public class AlbumModel {
    public static AlbumModel instance;
    private final List<ArrayList<Photo>> albumItems = new ArrayList<>();

    public ArrayList<Photo> getCurrAlbumItemPhotos(int currAlbumItemIndex) {
        return albumItems.get(currAlbumItemIndex);
    }
}
