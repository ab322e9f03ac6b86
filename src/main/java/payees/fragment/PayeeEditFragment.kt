/*
 * Hosts the payee editor inside the payees-and-billers screen, which it builds with a payee, a
 * flow flag and an optional edit action. It returns to the previous screen on cancel or save. On
 * save it first records the payee in the activity's view model so the list can highlight it.
 */
package payees.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.creditcard.repayment2.PayeeEditorFragment
import app.observers.ColorResolver
import app.resources5.ColorRes
import app.resources5.ResourceIds
import app.util3.setVisible
import au.com.valrevan.banking.payeesandbillers.view.activity.PayeesAndBillersActivity
import au.com.valrevan.repository.payment.model.Payee
import payment.ui.PaymentTypeAdapter.PaymentTypeLabel

class PayeeEditFragment : PayeeEditorFragment() {
    companion object {
        /**
         * A null payee opens the editor for a new payee. A non-null editAction marks the screen as
         * an edit, which selectTab reads back from the arguments.
         */
        fun newInstance(payee: Payee? = null, editAction: String? = null) =
            PayeeEditFragment().apply {
                arguments = bundleOf(
                    "payee_to_edit" to payee,
                    "payees_and_billers_flow" to true,
                    "edit_action" to editAction
                )
            }
    }

    /**
     * The safe cast makes this a no-op when the fragment is hosted by any other activity.
     */
    override fun onCancel() {
        (activity as? PayeesAndBillersActivity)?.onBackPressed()
    }

    override fun showPaymentForm() {
        (activity as? PayeesAndBillersActivity)?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling runs after super.onViewCreated so it overrides the base editor's layout.
        binding.container.setBackgroundColor(
            ColorResolver.getColor(requireContext(), ColorRes.payeeEditBackground)
        )
        (binding.txtTitle.layoutParams as LinearLayout.LayoutParams).apply {
            marginStart = 0
            binding.txtTitle.layoutParams = this
        }
        binding.spaceStart.setVisible(true)
        binding.spaceEnd.setVisible(true)
        binding.emptyView.setVisible(true)
        binding.txtTitle.text = getString(
            ResourceIds.payeeEditTitle
        )
    }

    /**
     * The stored payee stays set until PayeeListFragment.showPayeesAndNominated highlights and
     * clears it. Until then, its isScrollBlocked returns true.
     */
    override fun showPayeeWithEft(payee: Payee, eft: String?) {
        // Remember the edited payee so the list can highlight it
        (requireActivity() as PayeesAndBillersActivity).viewModel.setLastEditedPayee(payee)
        (activity as? PayeesAndBillersActivity)?.onBackPressed()
    }

    /**
     * The PayID tab picks its header from both inputs. With no payee details it shows the PayID
     * label. With details it shows edit if an edit action was passed, otherwise new: newInstance()
     * on PayID with details gives the new-payee label. Every other tab shows new without details
     * and edit with them.
     */
    override fun selectTab(tabName: String, withPayeeDetails: Boolean) {
        val editAction = requireArguments().getString("edit_action")
        binding.paymentTypeHeader.text = (
            if (tabName.equals(PaymentTypeLabel.PAYID.title, ignoreCase = true)) {
                if (!withPayeeDetails) getString(ResourceIds.payIdLabel)
                else if (editAction != null) {
                    getString(
                        ResourceIds.editPayeeLabel
                    )
                } else getString(
                    ResourceIds.newPayeeLabel
                )
            } else {
                getString(if (!withPayeeDetails) ResourceIds.newPayeeLabel
                else ResourceIds.editPayeeLabel)
            }
        )
    }
}
