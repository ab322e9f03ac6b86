/*
 * Declares one inject operation that receives a ManageTagsActivity instance.
 */
package app.transaction.factory

import au.com.valrevan.ui.transaction.view.activity.ManageTagsActivity

interface ManageTagsActivityInjector {

    fun inject(activity: ManageTagsActivity)
}
