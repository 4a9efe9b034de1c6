package io.obnolia.libimageloader

/**
 * Maps an image URL to the tag that its progress listener is registered under, or null.
 */
fun interface UrlTagProvider {
    fun getTag(url: String): Any?
}
