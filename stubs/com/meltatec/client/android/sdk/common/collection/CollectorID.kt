// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.common.collection.CollectorID (no registry serves the SDK): names the collector an item of data belongs to.
package com.meltatec.client.android.sdk.common.collection

enum class CollectorID {
    JetpackComposeElements,
    JetpackComposeElementEvents,
    JetpackComposeKeyEvents,
    JetpackComposeTouchEvents,
}
