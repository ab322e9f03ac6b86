package au.com.valrevan.modelitem.core

import android.view.View

/** The id of the model item this view renders, as a property: hands on to [getModelItemId]. */
val View.modelItemId: String?
    @JvmName("modelItemIdOf")
    get() = getModelItemId()
