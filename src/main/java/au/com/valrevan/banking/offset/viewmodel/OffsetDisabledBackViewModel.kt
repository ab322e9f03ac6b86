/*
 * Screen model that, on every start, runs the shared start logic and then shows the generic error
 * state with back navigation disabled.
 */
package au.com.valrevan.banking.offset.viewmodel

import analytics2.Analytics as AnalyticsTracker
import app.util3.StringProvider
import javax.inject.Inject

class OffsetDisabledBackViewModel @Inject constructor(private val stringProvider: StringProvider,
                                                      private val analytics: AnalyticsTracker) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    override fun onStart() {
        super.onStart()
        showGenericErrorState(ErrorStateBackActionType.DISABLE_BACK)
    }
}
