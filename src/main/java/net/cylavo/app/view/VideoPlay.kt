package net.cylavo.app.view

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import net.cylavo.app.ui.simplestyle.dynamic.video.PlayerState
import net.cylavo.app.ui.simplestyle.dynamic.video.VideoPlayer

/**
 * A page that plays a moment's video, with the player's controls. A paused video keeps its
 * position, a stopped one goes back to the start; both stay ready to play from the controls.
 */
class VideoPlay(context: Context) : FrameLayout(context) {
    private val playerView = PlayerView(context)
    private val state = PlayerState()
    private var player: VideoPlayer? = null
    private var listener: Player.EventListener? = null
    private var uri: Uri? = null

    init {
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun player(): VideoPlayer = player ?: VideoPlayer(context, state, playerView).also { created ->
        listener?.let { created.addListener(it) }
        player = created
    }

    fun setPlayerListener(listener: Player.EventListener) {
        this.listener = listener
        player?.addListener(listener)
    }

    /** Readies the page's video, to be started from the controls. */
    fun setPlayUri(uri: Uri) {
        this.uri = uri
        state.whenReady = false
        player().prepare(uri)
    }

    fun play(uri: Uri) {
        this.uri = uri
        state.whenReady = true
        player().prepare(uri)
    }

    fun pause() {
        val current = player ?: return
        current.saveState()
        state.whenReady = false
        uri?.let { current.prepare(it) }
    }

    fun stop() {
        val current = player ?: return
        current.saveState()
        state.window = 0
        state.position = 0L
        state.whenReady = false
        uri?.let { current.prepare(it) }
    }

    fun release() {
        player?.release()
        player = null
    }
}
