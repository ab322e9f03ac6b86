/*
 * Hands out the SmiClient for a context and client configuration, building it through
 * InternalCoreClient.create and calling destroy on it when released. create passes the pair to the
 * holder's getInstance under a lock, and release clears the held instance whatever context it is
 * given.
 */
package com.salesforce.android.smi.core.internal

import android.content.Context
import app.network2.ArgumentSingletonHolder
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ExperimentalConfiguration
import client.ClientConfiguration
import smi.client.SmiClient
import smi.client.SmiClientFactory

/**
 * recreate compares CoreConfiguration wrappers of the old and new configurations, so a null old
 * value always yields true because null never equals the new wrapper.
 */
internal object CoreClientProvider :
    ArgumentSingletonHolder<SmiClient, Pair<Context, ClientConfiguration>>(
        factory = { (context, clientConfiguration) ->
            InternalCoreClient.create(
                context,
                clientConfiguration
            )
        },
        release = { it.destroy() },
        recreate = { oldValue, newValue ->
            oldValue?.second?.let { CoreConfiguration(it) } != CoreConfiguration(newValue.second)
        }
    ),
    SmiClientFactory {

    @Synchronized
    override fun create(context: Context, clientConfiguration: ClientConfiguration): SmiClient =
        getInstance((context to clientConfiguration))

    override fun release(context: Context) {
        CoreClientProvider.clearInstance()
    }

    private var defaultExperimentalConfiguration = ExperimentalConfiguration()

    /**
     * SDK version, as major.minor.patch.
     */
    private val version: String = "1.10.2"
}
