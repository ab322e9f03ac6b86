// Stands for okhttp3.ResponseBody.
package ax

/** OkHttp's ResponseBody under a renamed name, for the Kotlin files that use it. */
typealias J_2 = okhttp3.ResponseBody

/** ResponseBody.string() under its renamed name; it hands on to OkHttp. */
fun J_2.m(): String = string()

/** ResponseBody.byteStream() under its renamed name; it hands on to OkHttp. */
fun J_2.b(): java.io.InputStream = byteStream()
