package net.cylavo.app.ui.simplestyle.dynamic.publish

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.huantansheng.easyphotos.models.album.entity.Photo

/**
 * The pictures or the video chosen for a new moment.
 */
class PublishViewModel : ViewModel() {
    private val pictures = MutableLiveData<List<Photo>>(ArrayList())

    fun getPictures(): LiveData<List<Photo>> = pictures

    /** Adds the pictures chosen in the picker, up to nine in all. */
    fun addPictures(photos: List<Photo>) {
        pictures.value = ArrayList(((pictures.value ?: emptyList()) + photos).take(9))
    }

    /** The pictures that the preview of the choice hands back. */
    fun setPictures(photos: List<Photo>) {
        pictures.value = photos
    }

    fun removePicture(position: Int) {
        val list = ArrayList(pictures.value ?: emptyList())
        if (position in list.indices) {
            list.removeAt(position)
            pictures.value = list
        }
    }

    /** 1 when a video is chosen, else 0 (pictures); the preview of the choice returns with it. */
    fun getVideoType(): Int = if (pictures.value?.any { it.type?.contains("video") == true } == true) 1 else 0
}
