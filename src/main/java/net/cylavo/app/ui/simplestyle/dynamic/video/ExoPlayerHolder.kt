package net.cylavo.app.ui.simplestyle.dynamic.video

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.google.android.exoplayer2.ExoPlayer

/**
 * The video player of a moment, which holds the audio focus while it is to play: it asks for it
 * when playback is requested and gives it up when playback stops or the player is released.
 */
class ExoPlayerHolder(
    audioAttributes: AudioAttributes,
    private val audioManager: AudioManager,
    private val player: ExoPlayer
) : ExoPlayer by player {
    private val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        .setAudioAttributes(audioAttributes)
        .setOnAudioFocusChangeListener { change ->
            if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                player.playWhenReady = false
            }
        }
        .build()

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) {
            audioManager.requestAudioFocus(focusRequest)
        } else {
            audioManager.abandonAudioFocusRequest(focusRequest)
        }
        player.playWhenReady = playWhenReady
    }

    override fun stop(reset: Boolean) {
        audioManager.abandonAudioFocusRequest(focusRequest)
        player.stop(reset)
    }

    override fun release() {
        audioManager.abandonAudioFocusRequest(focusRequest)
        player.release()
    }
}
