/*
 * Supplies the ViewPager2 pages for choosing a payment type: payee transfer, biller (BPAY) or
 * PayID, each present only when the matching permission allows it. The list of type constants is
 * built once, in that order. A position indexes that list, and the constant found there drives the
 * tab title, the fragment created and the item id. Each created fragment is also stored in a map
 * by position.
 */
package payment.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feature.flags.BpayFragment
import app.feature.flags.PayIdFragment
import app.feature.flags.PayeeDetailsFragment
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.repository.permissions.model.PaymentTypePermission

/**
 *
 * 1. Payee
 * 2. Bpay
 * 3. PayID
 *
 */
class PaymentTypeAdapter(
    fragment: Fragment,
    paymentTypePermission: PaymentTypePermission,
    private val payee: Payee?,
    private val continueToPayment: Boolean?,
    private val payeesAndBillersFlow: Boolean,
    private val editAction: String?,
    private val isFromSwipeToEdit: Boolean = false
) : FragmentStateAdapter(fragment) {

    private val fragments = mutableMapOf<Int, Fragment>()
    /**
     * With BPAY and PayID allowed but not transfers, the list is [2, 3], so position 0 is the
     * biller page. With no permissions the list is empty.
     */
    private val paymentTypes: List<Int> = mutableListOf<Int>().also { list ->
        if (paymentTypePermission.canTransferFunds) {
            list.add(PAYMENT_TYPE_PAYEE)
        }
        if (paymentTypePermission.canBpay) {
            list.add(PAYMENT_TYPE_BPAY)
        }

        if (paymentTypePermission.canPayId) {
            list.add(PAYMENT_TYPE_PAYID)
        }
    }

    fun getTitle(position: Int): CharSequence {
        return when (getPaymentType(position)) {
            PAYMENT_TYPE_PAYEE -> PaymentTypeLabel.PAYEE.title
            PAYMENT_TYPE_BPAY -> PaymentTypeLabel.BPAY.title
            PAYMENT_TYPE_PAYID -> PaymentTypeLabel.PAYID.title
            else -> throw IllegalStateException("position $position not found in list")
        }
    }

    enum class PaymentTypeLabel(val title: String) {
        PAYEE(" Payee "),
        BPAY(" Biller "),
        PAYID(" PayID ")
    }

    /**
     * Indexes the list directly, so a position outside it throws IndexOutOfBoundsException.
     */
    private fun getPaymentType(position: Int) = paymentTypes[position]

    override fun getItemCount(): Int = paymentTypes.size

    /**
     * The type constant, not the position, is the id, so with [2, 3] position 0 has id 2. A
     * missing position gives -1.
     */
    override fun getItemId(position: Int): Long = paymentTypes.getOrNull(position)?.toLong() ?: -1L

    /**
     * FragmentStateAdapter uses this together with getItemId to decide whether a saved fragment
     * still matches a page.
     */
    override fun containsItem(itemId: Long): Boolean {
        return if (paymentTypes.isEmpty()) false else paymentTypes.any { id ->
            id.toLong() == itemId
        }
    }

    /**
     * Only PayID gets continueToPayment, with null read as false. Only the payee page gets
     * isFromSwipeToEdit.
     */
    override fun createFragment(
        position: Int
    ): Fragment = when (getPaymentType(position)) {
        PAYMENT_TYPE_PAYEE -> PayeeDetailsFragment.newInstance(
            payee = payee,
            payeesAndBillersFlow = payeesAndBillersFlow,
            editAction = editAction,
            isFromSwipeToEdit = isFromSwipeToEdit
        )

        PAYMENT_TYPE_BPAY -> BpayFragment.newInstance(
            payee = payee,
            payeesAndBillersFlow = payeesAndBillersFlow,
            editAction = editAction
        )

        PAYMENT_TYPE_PAYID -> PayIdFragment.newInstance(
            payee = payee,
            continueToPayment = continueToPayment ?: false,
            payeesAndBillersFlow = payeesAndBillersFlow,
            editAction = editAction
        )

        else -> throw IllegalStateException("position $position not found in list")
    }.also { fragment ->
        fragments.put(position, fragment)
    }

    companion object {
        private const val PAYMENT_TYPE_PAYEE = 1
        private const val PAYMENT_TYPE_BPAY = 2
        private const val PAYMENT_TYPE_PAYID = 3
    }
}
