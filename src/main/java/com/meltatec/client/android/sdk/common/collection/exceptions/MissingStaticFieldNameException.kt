package com.meltatec.client.android.sdk.common.collection.exceptions

/**
 * Thrown while a collection item is serialized when the static field name it is sent under is
 * missing.
 */
class MissingStaticFieldNameException(message: String? = null) : Exception(message)
