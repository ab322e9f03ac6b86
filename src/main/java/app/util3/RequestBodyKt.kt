package app.util3

import okhttp3.RequestBody
import okio.Buffer

/**
 * The body's content read as UTF-8 text: the body is written to a buffer and the buffer read back,
 * so the body itself can still be sent afterwards.
 */
fun RequestBody.readToString(): String {
    val buffer = Buffer()
    writeTo(buffer)
    return buffer.readUtf8()
}
