package net.cylavo.app.ui.simplestyle.dynamic.video

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import com.google.android.exoplayer2.k2.c0
import com.google.android.exoplayer2.k2.o
import com.google.android.exoplayer2.k2.r
import com.google.android.exoplayer2.k2.v
import com.google.android.exoplayer2.m2.f_2
import com.google.android.exoplayer2.n1
import com.google.android.exoplayer2.q0
import com.google.android.exoplayer2.r0
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.s
import com.google.android.exoplayer2.upstream.u
import net.cylavo.app.http.RetrofitProvider
import net.cylavo.app.service.AppConfig

class VideoPlayer(private val context: Context, private val state: PlayerState,
                   private val playerView: PlayerView) {

    private val player: q0

    init {

        //将Android音频上下文信息传递给ExoPlayer
        val audioAttributes = android.media.AudioAttributes.Builder()
            .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(android.media.AudioAttributes.USAGE_MEDIA).build()

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val _player =
            r0.f(context, f_2())
        playerView.player=_player
        // Later calls go through the ExoPlayerHolder wrapper, while playerView keeps the unwrapped
        // instance.
        player = ExoPlayerHolder(audioAttributes, audioManager, _player)
    }

    private fun buildMediaSource(uri: Uri): c0 {

        val mediaSources = arrayOf(createMediaSource2(uri))
        return o(*mediaSources)
    }

    private fun createMediaSource2(uri: Uri): c0 {
        val defaultDataSourceFactory = u("exoplayer-learning", null)

        // The token is read on every prepare, so each new media source carries the current user's
        // token.
        val token=RetrofitProvider.getLazyInstance().getToken(AppConfig.instance.userId())
        // A null token still adds the header, as "Bearer" followed by nothing.
        defaultDataSourceFactory.d().b("Authorization", String.format("Bearer %s",token?:""))
        var dataSourceFactory =s(context, null, defaultDataSourceFactory)
        return v(r.b(dataSourceFactory).a(uri))
    }

    fun addListener(listener: n1.a) {
        player.s(listener)
    }

    fun release() {
        player.release()
    }

    /**
     * Reads whenReady, window and position from state, so saveState must run first to resume.
     */
    fun prepare(uri: Uri) {
        val mediaSource = buildMediaSource(uri)
        player.I(mediaSource)
        player.A(state.whenReady)
        player.g(state.window, state.position)

    }

    /**
     * Copies back the fields prepare reads, so a later prepare with this PlayerState resumes from
     * them.
     */
    fun saveState() {
        state.position = player.X()
        state.window = player.x()
        state.whenReady = player.i()
        player.l(true)
    }


}
