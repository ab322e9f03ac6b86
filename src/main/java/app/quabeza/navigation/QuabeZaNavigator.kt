/*
 * Navigation contract with two methods, each taking its own specific activity type.
 */
package app.quabeza.navigation

import au.com.valrevan.banking.quabeza.view.activity.FaDirectDebitContactUsActivity
import au.com.valrevan.banking.quabeza.view.activity.QuabeZaActivity

interface QuabeZaNavigator
{
   fun openQuabeZa(activity: QuabeZaActivity)

   fun openDirectDebitContactUs(activity: FaDirectDebitContactUsActivity)
}
