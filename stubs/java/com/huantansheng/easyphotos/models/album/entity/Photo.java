// Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos), only the members this app calls.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** A picked photo or video. Serializable (lists of them travel in Intent extras); the Uri goes as its string. */
public class Photo implements Serializable {
    private static final long serialVersionUID = 1L;
    public transient Uri uri;
    public String path;
    /** The MIME type, e.g. "image/jpeg" or "video/mp4". */
    public String type;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(uri == null ? null : uri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uriString = (String) in.readObject();
        uri = uriString == null ? null : Uri.parse(uriString);
    }
}
