/*
 * Shows a BPAY payment option, namely its title, biller code and message, read from a
 * PaymentOption in the fragment arguments. create puts the option under "payment_option", and both
 * onCreateView and the copy handler read it back from that key. Tapping the icon copies the biller
 * code to the clipboard and shows a toast. The click is wrapped in ClickTracer enter and exit
 * calls.
 */
package paymentoption

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import au.com.valrevan.quickpay.model.PaymentOption
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.ToastHelper
import app.ui.binding.ScrollTextBinding
import colors.ColorRes
import app.util3.viewLifecycleProperty
import app.util2.isAtLeastAndroid13
import tracing.ClickTracer

class BpayPaymentOptionFragment : BaseFragment() {

    private var binding: ScrollTextBinding by viewLifecycleProperty()

    /**
     * Each view accessor reads through binding, so it needs onCreateView to have set binding
     * first.
     */
    val referenceView: TextView
        get() = binding.textTwo

    val titleView: TextView
        get() = binding.textThree

    val billerCodeView: TextView
        get() = binding.textOne

    /**
     * Re-reads the option from the arguments on each tap rather than keeping it from onCreateView.
     */
    private fun copyBillerCodeToClipboard() {
        // On Android 13 and later the typed getSerializable overload is used, and a missing value
        // throws IllegalArgumentException. Earlier versions use the untyped call with an unchecked
        // cast.
        val paymentOption = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable(
                "payment_option",
                PaymentOption::class.java
            ) ?: throw IllegalArgumentException("Missing Serializable for payment_option")
        } else {
            requireArguments().getSerializable("payment_option") as PaymentOption
        }
        // Only the biller code is copied, as plain text under the label "Copied text".
        val clipboard = requireBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied text", paymentOption.billerCode)
        clipboard.setPrimaryClip(clip)
        // The toast uses the biller code view's context and the copied-toast type and colour.
        ToastHelper.makeToastByType(billerCodeView.context, resources.getString(ResourceIds.billerCodeCopied), TypeEightIds.copiedToastType, ColorRes.copiedToastColor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollTextBinding.inflate(inflater, container, false)

        val view: View = binding.root
        binding.icon.setOnClickListener { clickedView ->
            ClickTracer.onClickEnter(clickedView)
            // The finally block makes onClickExit run even when copying throws, so every
            // onClickEnter is paired with an exit.
            try {
                copyBillerCodeToClipboard()
            } finally {
                ClickTracer.onClickExit()
            }
        }

        // Always uses the untyped getSerializable call here, whatever the Android version.
        val paymentOption: PaymentOption = requireArguments().getSerializable("payment_option") as PaymentOption

        titleView.text = paymentOption.title

        billerCodeView.text = paymentOption.billerCode

        // message is a string resource id, resolved with getString.
        referenceView.text = getString(paymentOption.message)

        return view
    }

    companion object {
        /**
         * Use this to build the fragment so that "payment_option" is present in the arguments.
         */
        fun create(paymentOption: PaymentOption): BpayPaymentOptionFragment {
            val res = Bundle()
            res.putSerializable("payment_option", paymentOption)
            return BpayPaymentOptionFragment().also {
                it.arguments = res
            }
        }
    }
}
