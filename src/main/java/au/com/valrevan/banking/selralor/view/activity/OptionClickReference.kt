/*
 * Passes the chosen integer option unchanged to the name-confirm view model's selectOption method.
 */
package au.com.valrevan.banking.selralor.view.activity

import selralor.viewmodel.PrimaryApplicantNameConfirmViewModel

private class OptionClickReference(private val viewModel: PrimaryApplicantNameConfirmViewModel) : (Int) -> Unit {
    override fun invoke(option: Int) {
        viewModel.selectOption(option)
    }
}
