// Stands for okhttp3.Request.
package ax

/** OkHttp's Request under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias G_2 = okhttp3.Request

/** Request.url under its renamed name. */
fun okhttp3.Request.n(): okhttp3.HttpUrl = url
