package libs.source.common.network

/**
 * A value with the state of the work that produces it: data on success, a message and a code on
 * error, optional partial data or a progress message while loading.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?, val code: Int?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null, null)

        fun <T> error(msg: String?, data: T?, code: Int? = null): Resource<T> =
            Resource(Status.ERROR, data, msg, code)

        fun <T> loading(data: T? = null, msg: String? = null): Resource<T> =
            Resource(Status.LOADING, data, msg, null)

        /**
         * A request under way whose earlier data is dropped; observers see it as loading.
         */
        fun <T> pending(data: T?): Resource<T> = Resource(Status.LOADING, data, null, null)
    }
}
