/*
 * Function object that forwards a Boolean flag to the intro view model's button-enabled update.
 */
package au.com.valrevan.banking.selralor.view.activity

import selralor.viewmodel.IntroViewModel

private class ButtonEnabledReference(private val viewModel: IntroViewModel) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        viewModel.updateButtonEnabled(flag)
    }
}
