// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.contract.ExtendedOptions (no registry serves the SDK): the extra options passed to MeltaTecClient.start.
package com.meltatec.client.android.sdk.contract

import com.meltatec.client.android.sdk.contract.http.ICustomHttpClientFactory

class ExtendedOptions {
    /** When set, the client sends its requests through the clients this factory makes. */
    var customHttpClientFactory: ICustomHttpClientFactory? = null
}
