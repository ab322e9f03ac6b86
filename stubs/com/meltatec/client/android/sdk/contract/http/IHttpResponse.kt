// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.contract.http.IHttpResponse (no registry serves the SDK): the answer a custom HTTP client gives back.
package com.meltatec.client.android.sdk.contract.http

interface IHttpResponse {
    fun getResponseCode(): Int
    fun getResponseMessage(): String
    fun getBody(): String?
}
