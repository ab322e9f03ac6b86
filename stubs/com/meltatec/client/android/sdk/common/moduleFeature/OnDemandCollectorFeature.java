// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.common.moduleFeature.OnDemandCollectorFeature (no registry serves the SDK): an on-demand collector of an optional module, named by its collector ID and config key.
package com.meltatec.client.android.sdk.common.moduleFeature;

import com.meltatec.client.android.sdk.common.backend.CollectionItem;
import com.meltatec.client.android.sdk.common.collection.CollectorID;
import com.meltatec.client.android.sdk.common.collection.ConfigKeys;
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector;

public abstract class OnDemandCollectorFeature<TModel extends CollectionItem> extends OnDemandCollector<TModel> {
    public abstract CollectorID getCollectorID();

    public abstract ConfigKeys getConfigKey();
}
