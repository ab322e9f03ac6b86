// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.contract.events.INewSessionStartedEventListener (no registry serves the SDK): told each time a session starts under a new ID.
package com.meltatec.client.android.sdk.contract.events

fun interface INewSessionStartedEventListener {
    fun onNewSessionStarted(event: NewSessionStartedEvent)
}
