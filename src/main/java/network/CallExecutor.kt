package network

import okhttp3.Call
import okhttp3.Response

/** Runs an OkHttp call on the calling thread and returns its response. */
object CallExecutor {
    fun execute(call: Call): Response = call.execute()
}
