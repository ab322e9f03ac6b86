/*
 * Declares one inject operation that receives an UpdateEndToEndIdActivity instance.
 */
package app.transaction.factory

import au.com.valrevan.ui.transaction.view.activity.UpdateEndToEndIdActivity

interface UpdateEndToEndIdActivityInjector {

    fun inject(activity: UpdateEndToEndIdActivity)
}
