// Stands for the MeltaTec SDK's state-change event (no registry serves the SDK): the state the client moved to.
package com.meltatec.client.android.sdk.contract.events

import com.meltatec.client.android.sdk.contract.State

class StateChangedEvent(val state: State)
