// Stands for okhttp3.Request.
package ax

/** OkHttp's Request under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias G_2 = okhttp3.Request

/** Request.url under its renamed name. */
fun okhttp3.Request.n(): okhttp3.HttpUrl = url

/** Request.newBuilder under its renamed name. */
fun okhttp3.Request.j(): okhttp3.Request.Builder = newBuilder()

/** Request.Builder.addHeader under its renamed name. */
fun okhttp3.Request.Builder.a(name: String, value: String): okhttp3.Request.Builder = addHeader(name, value)

/** Request.Builder.build under its renamed name. */
fun okhttp3.Request.Builder.b(): okhttp3.Request = build()
