// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.contract.LogLevel (no registry serves the SDK): the log levels the app sets.
package com.meltatec.client.android.sdk.contract

enum class LogLevel {
    VERBOSE,
}
