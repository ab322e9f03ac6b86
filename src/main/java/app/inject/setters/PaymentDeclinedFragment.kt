/*
 * The host activity's component fills the injected fields as the fragment attaches. onCreate then
 * builds the view model from the injected factory, and onViewCreated binds the layout to it, using
 * the product name and wallpaper that newInstance stored in the arguments. The call button reports
 * the tap to the view model before dialling the number it returns for that product.
 */
package app.inject.setters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import analytics2.Analytics
import app.creditcard.repayment2.PaymentFragment
import app.flows.PaymentDeclinedViewModel
import app.util3.ViewModelFactory
import app.wallpaper3.toAppWallpaper
import au.com.valrevan.R
import au.com.valrevan.banking.payments.view.activity.PaymentV2Activity
import au.com.valrevan.repository.wallpaper.model.Wallpaper
import intents.dialPhone
import wallpaper.WallpaperRepository

/**
 * The payment flow's declined step (PaymentStep.PAYMENT_DECLINED): the declined message on the
 * customer's wallpaper, the help text and the number to call. Done steps the flow on (to RESET_USER).
 * Its fields are written by [FieldSetters].
 */
class PaymentDeclinedFragment : PaymentFragment() {

    @JvmField
    var analytics: Analytics? = null

    @JvmField
    var viewModelFactory: ViewModelFactory<PaymentDeclinedViewModel>? = null

    @JvmField
    var wallpaperRepository: WallpaperRepository? = null

    private lateinit var viewModel: PaymentDeclinedViewModel

    private val analyticsProduct: String?
        get() = arguments?.getString(ARG_ANALYTICS_PRODUCT)

    /**
     * Injection runs before super, so the fields are already set when the base class's
     * onAttachToContext runs; the cast throws ClassCastException if any other activity hosts this
     * fragment.
     */
    override fun onAttachToContext(context: Context) {
        (context as PaymentV2Activity).component.injectPaymentDeclinedFragment(this)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the factory injected during attach, or !! throws. Because the view model is scoped
        // to this fragment, the same instance comes back after a configuration change.
        viewModel = ViewModelProvider(this, viewModelFactory!!)[PaymentDeclinedViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_declined, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.getSerializable(ARG_WALLPAPER) as? Wallpaper)?.let {
            view.findViewById<ImageView>(R.id.payment_declined_wallpaper).setImageResource(it.toAppWallpaper().imgResource)
        }
        // analyticsProduct is null when newInstance was given null, and that null is passed on to
        // the view model as is.
        view.findViewById<TextView>(R.id.payment_declined_help).text = viewModel.helpText(analyticsProduct)
        view.findViewById<Button>(R.id.payment_declined_call).setOnClickListener {
            viewModel.onCallUs()
            requireActivity().dialPhone(viewModel.phoneNumber(analyticsProduct))
        }
        view.findViewById<Button>(R.id.payment_declined_done).setOnClickListener { openNextPage(null) }
    }

    companion object {
        private const val ARG_ANALYTICS_PRODUCT = "analyticsProduct"
        private const val ARG_WALLPAPER = "wallpaper"

        /**
         * The values go in the arguments rather than constructor parameters, so they come back
         * with the fragment when the system recreates it; the wallpaper must therefore be
         * Serializable.
         */
        @JvmStatic
        fun newInstance(analyticsProduct: String?, wallpaper: Wallpaper): PaymentDeclinedFragment =
            PaymentDeclinedFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ANALYTICS_PRODUCT, analyticsProduct)
                    putSerializable(ARG_WALLPAPER, wallpaper)
                }
            }
    }
}
