// Stands for the MeltaTec SDK's new-session event (no registry serves the SDK): the ID of the session that started.
package com.meltatec.client.android.sdk.contract.events

class NewSessionStartedEvent(val sessionID: String)
