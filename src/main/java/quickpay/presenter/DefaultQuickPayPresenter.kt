/*
 * Presents four fixed payment options for one account. On attach, the presenter shows the four
 * option names to the view. The option list pairs those same names with icons, and only the BPAY
 * entry gets extra arguments, which include the account's biller code. Selecting an index simply
 * forwards it to the attached view.
 */
package quickpay.presenter

import au.com.valrevan.quickpay.model.PaymentOption
import au.com.valrevan.repository.accounts.model.Account
import app.options.OptionsView
import quickpay.R

class DefaultQuickPayPresenter(private val account: Account) : QuickPayPresenter() {

    override fun selectPaymentOption(optionIndex: Int) {
        // The index is passed on without a range check, and the call is skipped when no view is
        // attached.
        view?.onOptionSelected(optionIndex)
    }

    override val paymentOptions: List<PaymentOption>
        get() {
            // The list is built again on each read, so every access returns a new list.
            val paymentOptions = mutableListOf<PaymentOption>()

            paymentOptions.add(
                PaymentOption(
                    "BPAY",
                    R.drawable.bpay,
                    true,
                    account.mBillerCode
                )
            )
            paymentOptions.add(PaymentOption("Direct debit", R.drawable.directdebit))
            paymentOptions.add(PaymentOption("Post billpay", R.drawable.postbillpay))
            paymentOptions.add(PaymentOption("Cheque", R.drawable.cheque))

            return paymentOptions.toList()
        }

    public override fun onAttach(view: OptionsView) {
        super.onAttach(view)
        view.showOptions(paymentMethodNames)
    }

    companion object {
        /**
         * These are the same names, in the same order, as the entries in paymentOptions.
         */
        private val paymentMethodNames =
            arrayOf("BPAY", "Direct debit", "Post billpay", "Cheque")
    }
}
