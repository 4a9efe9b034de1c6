/*
 * Plays one URI through an ExoPlayer shown in the given PlayerView, streaming it over HTTP with a
 * bearer token and looping it. Playback calls go through an ExoPlayerHolder built from the audio
 * attributes, the audio manager and the SimpleExoPlayer. The shared PlayerState carries the
 * position across sessions. prepare restores the position from it, saveState writes it back and
 * resets the player, and release ends the player.
 */
package net.cylavo.app.ui.simplestyle.dynamic.video

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import net.cylavo.app.http.RetrofitProvider
import net.cylavo.app.service.AppConfig

class VideoPlayer(private val context: Context, private val state: PlayerState,
                   private val playerView: PlayerView) {

    private val player: ExoPlayer

    init {

        //将Android音频上下文信息传递给ExoPlayer
        val audioAttributes = android.media.AudioAttributes.Builder()
            .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(android.media.AudioAttributes.USAGE_MEDIA).build()

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // The view gets this same instance, so it shows whatever the holder plays.
        val _player =
            SimpleExoPlayer.Builder(context).setTrackSelector(DefaultTrackSelector()).build()
        playerView.player=_player
        player = ExoPlayerHolder(audioAttributes, audioManager, _player)
    }

    private fun buildMediaSource(uri: Uri): MediaSource {

        // One source in a ConcatenatingMediaSource gives a timeline with a single window, at index
        // 0.
        val mediaSources = arrayOf(createMediaSource2(uri))
        return ConcatenatingMediaSource(*mediaSources)
    }

    private fun createMediaSource2(uri: Uri): MediaSource {
        val defaultDataSourceFactory = DefaultHttpDataSourceFactory("exoplayer-learning", null)

        // The token is read on each prepare, so a changed token only takes effect after another
        // prepare.
        val token=RetrofitProvider.lazyInstance.getToken(AppConfig.getUserId())
        defaultDataSourceFactory.getDefaultRequestProperties().set("Authorization", String.format("Bearer %s",token?:""))
        var dataSourceFactory =DefaultDataSourceFactory(context, null, defaultDataSourceFactory)
        // Without a loop count the source repeats indefinitely, so playback does not end by
        // itself.
        return LoopingMediaSource(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri))
    }

    fun addListener(listener: Player.EventListener) {
        player.addListener(listener)
    }

    fun release() {
        player.release()
    }

    fun prepare(uri: Uri) {
        // Playback starts from the saved state. For example, if saveState stored window 0, 15000
        // ms and paused, the video comes back paused at 15 s.
        val mediaSource = buildMediaSource(uri)
        player.prepare(mediaSource)
        player.setPlayWhenReady(state.whenReady)
        player.seekTo(state.window, state.position)

    }

    fun saveState() {
        // These values are read before stop(true), because the reset clears the position and the
        // media.
        state.position = player.currentPosition
        state.window = player.currentWindowIndex
        state.whenReady = player.playWhenReady
        // After the reset, prepare must be called again before anything plays.
        player.stop(true)
    }


}
