/*
 * Turns application-location events handed in from outside the SDK into the SDK's
 * ApplicationEventModel and queues them. A second start before stop throws. Each item passed to
 * onCollectedData is stamped with the cached context ID, the current event ID and the time it is
 * received.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.applicationEvents

import com.meltatec.client.android.sdk.collection.collectors.application.ApplicationEventModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

abstract class ApplicationEventsCollectorEx : ContinuousCollectorEx<ApplicationEventModelEx>() {

    ///region internal overrides

    override val collectorID: CollectorID get() = CollectorID.ApplicationEvents
    override val configKey: ConfigKeys get() = ConfigKeys.isApplicationEvents
    override val friendlyName: String get() = "applicationEvents"

    override fun start() {

        // isStarted is set only after onStart returns, so if onStart throws the collector stays
        // unstarted and start can be called again.
        if (isStarted) {
            Log.logger.error("Application events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Application events collector is already started. Aborting the start operation.")
        }

        onStart()
        isStarted = true
    }

    override fun stop() {
        isStarted = false
    }

    override fun onCollectedData(collectionItem: ApplicationEventModelEx) {
        val currEventId = getCurrentEventId()
        // The timestamp is taken here when the item arrives, because the incoming model carries
        // none.
        val inputModelEx = ApplicationEventModel(getContextIDCache().get(), currEventId, System.currentTimeMillis(), collectionItem.applicationLocation)
        addToQueue(inputModelEx)
    }
}
