package net.cylavo.app.service

/**
 * The state of the moment being published: nothing under way, uploading, sent, refused by the
 * server, refused because the circle serves no moments, stopped by a network error, or stopped
 * by the user.
 */
enum class ConnectState {
    NONE, UPLOADING, SUCCESS, FAILED, NOT_SUPPORT, NETWORK_ERROR, CANCELED_BY_USER
}
