/*
 * Adapts a fixed list of payment options to a fragment pager, giving one page per option, with the
 * option's title as the page title and a fragment built from that option.
 */
package payment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.K_2

import au.com.valrevan.quickpay.model.PaymentOption

import paymentoption.BpayPaymentOptionFragment
import paymentoption.PaymentOptionFragment

class PaymentPagerAdapter internal constructor(
    fm: FragmentManager,
    private val paymentOptions: List<PaymentOption>
) :
    K_2(fm) {

    override fun d() = paymentOptions.size

    override fun f(position: Int): CharSequence {
        return paymentOptions[position].title
    }

    override fun t(position: Int): Fragment {
        val paymentOption = paymentOptions[position]
        // Options with isBpay set get the Bpay fragment; every other option gets the generic one.
        return if (paymentOption.isBpay) {
            BpayPaymentOptionFragment.create(paymentOption)
        } else {
            PaymentOptionFragment.create(paymentOption)
        }
    }
}
