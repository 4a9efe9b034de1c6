package net.cylavo.app.ui.simplestyle.dynamic.video

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.google.android.exoplayer2.ExoPlayer

/**
 * The video player of a moment, which holds the audio focus while it is to play: it asks for it
 * when playback is requested and gives it up when playback stops or the player is released. It
 * pauses when another app takes the focus.
 */
class ExoPlayerHolder(
    audioAttributes: AudioAttributes,
    private val audioManager: AudioManager,
    private val player: ExoPlayer
) : ExoPlayer by player {
    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            player.playWhenReady = false
        }
    }
    private val focusRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(audioAttributes)
            .setOnAudioFocusChangeListener(focusListener).build()
    } else null

    private fun abandonFocus() {
        if (focusRequest != null) audioManager.abandonAudioFocusRequest(focusRequest)
        else audioManager.abandonAudioFocus(focusListener)
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (!playWhenReady) abandonFocus()
        else if (focusRequest != null) audioManager.requestAudioFocus(focusRequest)
        else audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        player.playWhenReady = playWhenReady
    }

    override fun stop(reset: Boolean) {
        abandonFocus()
        player.stop(reset)
    }

    override fun release() {
        abandonFocus()
        player.release()
    }
}
