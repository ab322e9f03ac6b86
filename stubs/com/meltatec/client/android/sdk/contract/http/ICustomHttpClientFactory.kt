// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.contract.http.ICustomHttpClientFactory (no registry serves the SDK): gives the client the HTTP client to send through.
package com.meltatec.client.android.sdk.contract.http

fun interface ICustomHttpClientFactory {
    fun create(): ICustomHttpClient
}
