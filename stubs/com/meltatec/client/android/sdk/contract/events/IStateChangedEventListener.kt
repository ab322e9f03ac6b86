// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.contract.events.IStateChangedEventListener (no registry serves the SDK): told each time the client's state changes.
package com.meltatec.client.android.sdk.contract.events

fun interface IStateChangedEventListener {
    fun onStateChanged(event: StateChangedEvent)
}
