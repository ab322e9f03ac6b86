// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.core.exceptions.OperationFailedException (no registry serves the SDK): an SDK operation that could not be done.
package com.meltatec.client.android.sdk.core.exceptions

class OperationFailedException(message: String? = null) : Exception(message)
