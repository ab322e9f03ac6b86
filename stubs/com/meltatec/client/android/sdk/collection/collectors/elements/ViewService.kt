// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.collection.collectors.elements.ViewService (no registry serves the SDK): names a view by its resource id.
package com.meltatec.client.android.sdk.collection.collectors.elements

import android.content.res.Resources
import android.view.View

class ViewService {

    /**
     * The entry name of the view's id ("btnAgree" for R.id.btnAgree); an empty string for a view
     * without an id, and the number itself for an id that is not a resource (one made by
     * View.generateViewId()).
     */
    fun getResourceName(view: View): String {
        val id = view.id
        if (id == View.NO_ID) return ""
        return try {
            view.resources.getResourceEntryName(id)
        } catch (e: Resources.NotFoundException) {
            id.toString()
        }
    }
}
