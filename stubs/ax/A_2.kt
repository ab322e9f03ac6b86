// Stands for okhttp3.HttpUrl.
package ax

/** OkHttp's HttpUrl under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias A_2 = okhttp3.HttpUrl
