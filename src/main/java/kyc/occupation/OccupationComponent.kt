/*
 * Dependency component for the occupation flow. It exposes the option, search-option, intro and
 * result view models and injects KycOccupationActivity.
 */
package kyc.occupation

import app.setup.di.OccupationIntroViewModel
import app.setup.di.OccupationOptionViewModel
import app.setup.di.OccupationResultViewModel
import app.setup.di.SearchOptionViewModel
import au.com.valrevan.banking.kycoccupation.view.activity.KycOccupationActivity

interface OccupationComponent {
    val presenter: OccupationOptionViewModel
    val router: SearchOptionViewModel
    val navigator: OccupationIntroViewModel
    val stateHolder: OccupationResultViewModel

    fun inject(activity: KycOccupationActivity)
}
