/*
 * Declares the injection hook for the select-PayID-from-contacts activity.
 */
package app.injection

import au.com.valrevan.payeev2.view.activity.SelectPayIdFromContactsActivity

interface SelectPayIdInjector {
    fun inject(activity: SelectPayIdFromContactsActivity)
}
