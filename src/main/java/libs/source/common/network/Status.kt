package libs.source.common.network

/**
 * State of a [Resource]. NONE is a resource that nothing has requested yet; SUCCESS_OTHER is a
 * success that callers handle apart from the ordinary one.
 */
enum class Status {
    SUCCESS,
    SUCCESS_OTHER,
    ERROR,
    LOADING,
    NONE
}
