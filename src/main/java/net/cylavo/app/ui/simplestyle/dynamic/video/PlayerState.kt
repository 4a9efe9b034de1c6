/*
 * Holds the playback window index, position and play-when-ready flag, kept between player
 * sessions.
 */
package net.cylavo.app.ui.simplestyle.dynamic.video

data class PlayerState(
    var window: Int = 0,
    var position: Long = 0L,
    var whenReady: Boolean = true
)
