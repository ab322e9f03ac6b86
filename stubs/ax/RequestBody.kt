// Stands for okhttp3.RequestBody.
package ax

/** OkHttp's RequestBody under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias RequestBody = okhttp3.RequestBody
