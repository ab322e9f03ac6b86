/*
 * Lets MboPaymentsActivity receive its dependencies through member injection from whatever
 * component implements this interface.
 */
package app.payments.inject

import au.com.valrevan.mbo.payments.view.activity.MboPaymentsActivity

interface PaymentsActivityInjector {
    fun inject(activity: MboPaymentsActivity)
}
