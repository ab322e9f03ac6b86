/*
 * Turns a tap on the address suggestion list into the AddressSuggestion at that position and
 * passes it to the activity's presenter, after the base class handles the click.
 */
package au.com.valrevan.reports.view.activity

import app.dashboard.listener.NullCheckingDashboardItemListener
import au.com.valrevan.repository.profile.model.AddressSuggestion

class AddressSuggestionListener(
    private val addressSuggestions: List<AddressSuggestion>,
    private val activity: GenerateReportActivity
) : NullCheckingDashboardItemListener() {

    override fun onClick(pos: Int) {
        super.onClick(pos)
        val suggestion = addressSuggestions[pos]
        activity.presenter.selectSuggestion(suggestion)
    }
}
