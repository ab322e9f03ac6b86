/*
 * Adds application-step display, dialog dismissal and missing-step handling to the base MVP view.
 */
package au.com.valrevan.banking.ntb.view.activity

import au.com.valrevan.mvp.MvpView
import app.ntb.flow.ApplicationStep

interface NtbView : MvpView {

    fun showNtbApplicationSteps(ntbApplicationSteps: List<ApplicationStep>)

    fun dismissDialogs()

    fun onStepNotFound()
}
