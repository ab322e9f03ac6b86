// Stands for okhttp3.MultipartBody.
package ax

/** OkHttp's MultipartBody under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias D_2 = okhttp3.MultipartBody
