// Stands for okhttp3.Response.
package ax

/** OkHttp's Response under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias I_2 = okhttp3.Response

/** Response.isSuccessful under its renamed name. */
fun okhttp3.Response.l0(): Boolean = isSuccessful

/** Response.code under its renamed name. */
fun okhttp3.Response.g(): Int = code
