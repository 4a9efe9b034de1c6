package io.obnolia.repo.api

/** A file-tag request; the tag call sends its token. */
data class TagRequest(val token: String)
