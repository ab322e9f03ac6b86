/*
 * Gives ClientEvents one shared channel; the private constructor leaves the companion holder,
 * called with Unit, as the only way to obtain it.
 */
package com.salesforce.android.smi.core.internal

import app.network2.ArgumentSingletonHolder
import event.ClientEvent
import channel.EventChannel

/**
 * A single shared channel for [ClientEvent]s.
 */
internal class CoreClientHolder private constructor() : EventChannel<ClientEvent>() {
    companion object :
        ArgumentSingletonHolder<CoreClientHolder, Unit>(
            { CoreClientHolder() }
        )
}
