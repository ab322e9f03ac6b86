// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.collection.StaticCollectionItem (no registry serves the SDK): an item sent once, under its static field name.
package com.meltatec.client.android.sdk.collection

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray

abstract class StaticCollectionItem : CollectionItem() {

    /** The field name followed by its value; a missing name throws. */
    @Throws(MissingStaticFieldNameException::class)
    protected fun buildStatic(staticFieldName: String?, value: Any): JSONArray {
        if (staticFieldName == null) {
            throw MissingStaticFieldNameException("Static field name is missing")
        }
        return JSONArray().put(staticFieldName).put(value)
    }
}
