/*
 * Turns a text and picked media into a Dynamic draft and hands it off for sending. Picker results
 * are copied, off the main thread, into files under the app's "publish" folder as Photo entries,
 * which PublishViewModel holds in a LiveData list. An observer on that list redraws the
 * three-column grid and shows the add button only while there are fewer than nine entries.
 * Publishing reads the same list to build indexed media. It inserts the draft through
 * DynamicStore.defaultStore, and its id then starts the send and opens PublishProgressPopup.
 */
package net.cylavo.app.ui.simplestyle.dynamic.publish

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.lxj.xpopup.XPopup
import io.obnolia.mobile.R
import java.io.File
import java.net.URLConnection
import libs.source.common.executor.AppExecutors
import net.cylavo.app.service.AppConfig
import net.cylavo.app.ui.simplestyle.dynamic.cache.DynamicStore
import net.cylavo.app.view.dynamicRefresh.PublishProgressPopup
import net.valnerel.cmapi.CMAPI
import net.valnerel.common.vo.Dynamic
import net.valnerel.common.vo.DynamicMedia

/**
 * Writes a moment: its text and up to nine pictures or videos from the system's picker, which
 * LocalPreviewActivity shows and lets the user drop. Publishing caches the moment as a draft of
 * the circle's main device and hands it to DynamicService; the progress shows until it is sent,
 * and then this screen closes.
 */
class PublishDynamicActivity : AppCompatActivity() {
    /**
     * Scoped to this activity by viewModels(), so the chosen pictures outlive a rotation and the
     * adapter sees the same list.
     */
    private val viewModel: PublishViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_dynamic_simplestyle)
        val adapter = PublishPhotosAdapter(this, viewModel)
        val pictures = findViewById<RecyclerView>(R.id.pictureRecyclerView)
        pictures.layoutManager = GridLayoutManager(this, 3)
        pictures.adapter = adapter
        val add = findViewById<View>(R.id.btnPictureAdd)
        // The whole grid is redrawn because each change sets a new list; with 8 entries the add
        // button stays, with 9 it hides.
        viewModel.getPictures().observe(this) {
            adapter.notifyDataSetChanged()
            add.isVisible = it.size < 9
        }
        add.setOnClickListener {
            // The type alone would offer only images; EXTRA_MIME_TYPES widens the choice to
            // videos, and several may be picked at once.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_PICK)
        }
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<View>(R.id.tvPublish).setOnClickListener { publish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result is ignored for both the picker and the preview.
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == REQUEST_PICK) {
            // Several picks arrive in clipData, a single one in data; when neither is set the list
            // is empty and nothing is added.
            val uris = data.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
                ?: listOfNotNull(data.data)
            AppExecutors.getInstance().diskIO().execute {
                // runCatching drops any pick that fails to copy, so one unreadable file does not
                // lose the others.
                val photos = uris.mapNotNull { runCatching { copyPicked(it) }.getOrNull() }
                // The LiveData value is set on the main thread, as setValue requires.
                runOnUiThread { viewModel.addPictures(photos) }
            }
        } else {
            // the preview of the choice, after a picture was dropped there
            @Suppress("UNCHECKED_CAST")
            (data.getSerializableExtra("keyOfPreviewExternalPhotos") as? List<Photo>)?.let { viewModel.setPictures(it) }
        }
    }

    /** A copy of the picked file among the app's own, which the upload reads and the moment keeps. */
    private fun copyPicked(uri: Uri): Photo {
        val type = contentResolver.getType(uri) ?: URLConnection.guessContentTypeFromName(uri.path) ?: "image/*"
        var name = uri.lastPathSegment?.substringAfterLast('/') ?: "picture"
        // An extension is added only to a name without a dot, e.g. "1234" of type image/jpeg
        // becomes "1234.jpg".
        MimeTypeMap.getSingleton().getExtensionFromMimeType(type)?.let { if (!name.contains('.')) name += ".$it" }
        val dir = File(filesDir, "publish").apply { mkdirs() }
        // An existing file is never overwritten; a clash gets a nanoTime prefix instead.
        val file = File(dir, name).takeIf { !it.exists() } ?: File(dir, "${System.nanoTime()}-$name")
        // A null stream throws here, and the caller's runCatching then skips this pick; use closes
        // both streams.
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return Photo().also {
            it.uri = Uri.fromFile(file)
            it.path = file.path
            it.type = type
        }
    }

    /**
     * Reads the current network and account at the moment of the tap, so they are null when the
     * SDK has no base info.
     */
    private fun publish() {
        val draft = Dynamic()
        draft.networkId = CMAPI.getInstance().baseInfo?.netid
        draft.deviceId = AppConfig.mainDeviceId
        draft.uid = AppConfig.currentUid()
        draft.username = CMAPI.getInstance().baseInfo?.account
        draft.content = findViewById<EditText>(R.id.etContent).text.toString()
        // The index follows the grid's order, so the third picture gets index 2.
        viewModel.getPictures().value?.forEachIndexed { index, photo ->
            draft.mediasPO.add(DynamicMedia().also {
                it.localPath = photo.path
                it.index = index
                it.type = if (photo.type?.startsWith("video") == true) it.videoType else "image"
            })
        }
        // The callback gets the stored draft's id; sending and the popup wait for it and run on
        // the UI thread.
        DynamicStore.defaultStore.insertComment(draft, -1) { id ->
            runOnUiThread {
                AppConfig.restartPublish(id.toString())
                XPopup.Builder(this).asCustom(PublishProgressPopup(this, draft, true)).show()
            }
            null
        }
    }

    companion object {
        /** The picker's request; the preview's are its PublishViewModel.getVideoType(), 0 or 1. */
        private const val REQUEST_PICK = 2
    }
}
