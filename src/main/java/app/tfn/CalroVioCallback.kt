/*
 * Callbacks that hand the CalroVio activity or its view-only access message activity to an
 * implementer.
 */
package app.tfn

import au.com.valrevan.calrovio.view.activity.TaxDetailsViewOnlyAccessMessageActivity
import au.com.valrevan.calrovio.view.activity.CalroVioActivity

interface CalroVioCallback {

    fun showCalroVio(activity: CalroVioActivity)

    fun showViewOnlyAccessMessage(activity: TaxDetailsViewOnlyAccessMessageActivity)
}
