// Stands for okhttp3.Headers.
package ax

/** OkHttp's Headers under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias Headers = okhttp3.Headers
