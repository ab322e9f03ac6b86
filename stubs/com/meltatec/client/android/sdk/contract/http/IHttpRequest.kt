// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.contract.http.IHttpRequest (no registry serves the SDK): a request the client hands to a custom HTTP client.
package com.meltatec.client.android.sdk.contract.http

interface IHttpRequest {
    val method: String
    val url: String
    val headers: Map<String, String>
    val body: String
}
