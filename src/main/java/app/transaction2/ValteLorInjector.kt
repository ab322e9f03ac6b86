/*
 * Injection hooks for two activities, one method per activity type.
 */
package app.transaction2

import au.com.valrevan.transaction.view.activity.ValteLorActivity
import au.com.valrevan.transaction.view.activity.ValteLorResultActivity

interface ValteLorInjector {
    fun injectValteLor(activity: ValteLorActivity)
    fun injectValteLorResult(activity: ValteLorResultActivity)
}
