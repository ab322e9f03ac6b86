// Stands for okhttp3.RequestBody.
package ax

/** OkHttp's RequestBody under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias H_2 = okhttp3.RequestBody

/** okhttp3.RequestBody.create(MediaType?, File) under its renamed name: a body holding the file's bytes. */
fun okhttp3.RequestBody.Companion.a(contentType: okhttp3.MediaType?, file: java.io.File): okhttp3.RequestBody =
    with(okhttp3.RequestBody) { file.asRequestBody(contentType) }
