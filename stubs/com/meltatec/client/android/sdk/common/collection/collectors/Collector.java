// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.common.collection.collectors.Collector (no registry serves the SDK): a collector's name and its collect call.
package com.meltatec.client.android.sdk.common.collection.collectors;

import com.meltatec.client.android.sdk.common.backend.CollectionItem;
import java.util.Collection;

public abstract class Collector {
    public abstract String getFriendlyName();

    /** The items collected now, or null when collection failed. */
    public abstract Collection<CollectionItem> collect();
}
