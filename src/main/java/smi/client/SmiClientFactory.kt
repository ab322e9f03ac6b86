package smi.client

import android.content.Context

/**
 * Creates and releases instances of [SmiClient].
 */
interface SmiClientFactory {
    /**
     * Each call takes its own configuration, so clients with different settings are created
     * separately.
     */
    fun create(context: Context, configuration: SmiClientConfiguration): SmiClient
    fun release(context: Context)
}
