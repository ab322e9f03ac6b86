// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.events.BcTrackerEvent (no registry serves the SDK): one collected item, addressed to its collector.
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID

class BcTrackerEvent(val collectorID: CollectorID, val data: CollectionItem)
