// Stands for okhttp3.ResponseBody.
package network

/** OkHttp's ResponseBody under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias ResponseBody = okhttp3.ResponseBody
