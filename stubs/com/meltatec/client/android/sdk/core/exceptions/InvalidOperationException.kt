// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException (no registry serves the SDK): an SDK call made in a state that does not allow it.
package com.meltatec.client.android.sdk.core.exceptions

class InvalidOperationException(message: String? = null) : Exception(message)
