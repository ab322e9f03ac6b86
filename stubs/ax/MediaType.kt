// Stands for okhttp3.MediaType.
package ax

/** OkHttp's MediaType under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias MediaType = okhttp3.MediaType
