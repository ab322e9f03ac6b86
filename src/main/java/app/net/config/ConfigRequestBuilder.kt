/*
 * Turns a ConfigRequest into a G_2 by building a URL through A_2 from the endpoint, this builder's
 * version, the client settings identifier, the parameters and the options, applied in that order.
 */
package app.net.config

import app.net.request.ConfigRequest
import ax.A_2
import ax.G_2

class ConfigRequestBuilder(private val version: String) {

    fun buildConfig(configRequest: ConfigRequest): G_2 =
        G_2.a_2().f()
            .t(
                A_2.j
                    .c(configRequest.endpoint.url).j()
                    .withEndpoint(configRequest.endpoint, version, configRequest.client.settings.identifier)
                    .withParameters(configRequest.parameters)
                    .withOptions(configRequest.options)
                    .buildUrl()
            ).b()
}
