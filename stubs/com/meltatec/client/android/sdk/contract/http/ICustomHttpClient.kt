// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.contract.http.ICustomHttpClient (no registry serves the SDK): sends one request and returns its response.
package com.meltatec.client.android.sdk.contract.http

fun interface ICustomHttpClient {
    fun sendRequest(request: IHttpRequest): IHttpResponse
}
