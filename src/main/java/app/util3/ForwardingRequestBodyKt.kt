package app.util3

import vx.BufferedSink
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Creates a new [RequestBody] that forwards its content type and writing operations to the receiver.
 */
fun RequestBody.forwardingRequestBody(): RequestBody = object : RequestBody() {
    override fun contentType(): MediaType? = this@forwardingRequestBody.contentType()
    override fun writeTo(sink: BufferedSink) { this@forwardingRequestBody.writeTo(sink) }
}
