package libs.source.common.network

import retrofit2.Response

/**
 * The outcome of one Retrofit call delivered through LiveData: the HTTP code with the body, or
 * the error text. A failure before any response (no connection, unreadable body) has code -1.
 */
class LiveResource<T>(val code: Int, val data: T?, val message: String?) {

    val isSuccessful: Boolean
        get() = code in 200..299

    companion object {
        fun <T> create(response: Response<T>): LiveResource<T> {
            return if (response.isSuccessful) {
                LiveResource(response.code(), response.body(), null)
            } else {
                val errorText = response.errorBody()?.string()
                LiveResource(
                    response.code(), null,
                    if (errorText.isNullOrEmpty()) response.message() else errorText
                )
            }
        }

        fun <T> create(error: Throwable): LiveResource<T> =
            LiveResource(-1, null, error.message ?: error.toString())
    }
}
