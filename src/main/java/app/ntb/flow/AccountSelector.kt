package app.ntb.flow

import au.com.valrevan.banking.ntb.navigator.NtbApplicationPageManager
import io.reactivex.rxjava3.core.Completable

/**
 * What a details or account-holder step page offers its presenter besides the page manager's
 * members: moving the flow on to the next step once the page's data is saved.
 */
interface AccountSelector : NtbApplicationPageManager {

    /** Completes when the flow has moved on to the step after this one. */
    fun proceedToNextStep(): Completable
}
