// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.contract.State (no registry serves the SDK): the client's life-cycle states.
package com.meltatec.client.android.sdk.contract

enum class State {
    STOPPED,
    STARTING,
    STARTED,
}
