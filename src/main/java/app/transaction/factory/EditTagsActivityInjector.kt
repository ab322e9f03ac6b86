/*
 * Declares one inject operation that receives an EditTagsActivity instance.
 */
package app.transaction.factory

import au.com.valrevan.ui.transaction.view.activity.EditTagsActivity

interface EditTagsActivityInjector {

    fun inject(activity: EditTagsActivity)
}
