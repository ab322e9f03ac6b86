/*
 * Declares inject overloads for the term deposit application activity and its fragments, one
 * method per type. The compiler chooses the overload from the argument's declared type at the call
 * site, not its runtime type, so each caller reaches the method matching the type it passes.
 */
package app.di9

import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import belrivia.BaseTermDepositApplicationFragment
import belrivia.ExploreYourOptionsFragment
import belrivia.InterestOptionsFragment
import belrivia.NominateAccountToFundFragment
import belrivia.TDOfferSelectionFragment
import belrivia.OpenTDAccountFragment
import belrivia.BelriViaCountriesFragment
import belrivia.BelriViaDetailsFragment
import belrivia.BelriViaResidencyFragment
import belrivia.TaxDetailsFragment
import belrivia.TermDepositApplicationFragment
import belrivia.WhoIsApplyingFragment

interface TermDepositInjector {

    fun inject(activity: TermDepositApplicationActivity)
    fun inject(fragment: TermDepositApplicationFragment)
    /**
     * A fragment held in a variable typed as this base class resolves here even if its runtime
     * class has its own overload below.
     */
    fun inject(fragment: BaseTermDepositApplicationFragment)
    fun inject(fragment: ExploreYourOptionsFragment)
    fun inject(fragment: InterestOptionsFragment)
    fun inject(fragment: BelriViaResidencyFragment)
    fun inject(fragment: BelriViaDetailsFragment)
    fun inject(fragment: BelriViaCountriesFragment)
    fun inject(fragment: TaxDetailsFragment)
    fun inject(fragment: NominateAccountToFundFragment)
    fun inject(fragment: WhoIsApplyingFragment)
    fun inject(fragment: OpenTDAccountFragment)
    fun inject(fragment: TDOfferSelectionFragment)

}
