/*
 * Shows a payment option's title and its message rendered from HTML. The PaymentOption is read
 * from the fragment arguments, where create stores it under "payment_option".
 */
package paymentoption

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.quickpay.model.PaymentOption
import au.com.valrevan.view.BaseFragment
import binding.FragmentPaymentOptionsBinding
import app.util3.viewLifecycleProperty

class PaymentOptionFragment : BaseFragment() {
    /**
     * Inflated in onCreateView, so titleView and messageView work only after the view is created.
     */
    private var binding: FragmentPaymentOptionsBinding by viewLifecycleProperty()

    val titleView: TextView
        get() = binding.title

    val messageView: TextView
        get() = binding.message

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentOptionsBinding.inflate(inflater, container, false)

        val view: View = binding.root

        // Reads with an untyped cast, so a missing or wrong-typed argument fails here at view
        // creation.
        val paymentOption: PaymentOption = requireArguments().getSerializable("payment_option") as PaymentOption

        titleView.text = paymentOption.title

        // The message resource is parsed as HTML in legacy mode, so markup in the string is shown
        // as styled text.
        messageView.text = Html.fromHtml(getString(paymentOption.message), Html.FROM_HTML_MODE_LEGACY)

        return view
    }

    companion object {
        /**
         * Stores the option under the same "payment_option" key that onCreateView reads.
         */
        fun create(paymentOption: PaymentOption): PaymentOptionFragment {
            val res = Bundle()
            res.putSerializable("payment_option", paymentOption)
            return PaymentOptionFragment().also {
                it.arguments = res
            }
        }
    }
}
