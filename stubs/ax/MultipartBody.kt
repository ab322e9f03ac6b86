// Stands for okhttp3.MultipartBody.
package ax

/** OkHttp's MultipartBody under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias MultipartBody = okhttp3.MultipartBody
