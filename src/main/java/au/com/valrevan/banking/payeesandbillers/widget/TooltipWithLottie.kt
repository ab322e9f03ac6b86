/*
 * Shows a two-screen tooltip with two Lottie animation cards inside a FrameLayout, and keeps the
 * current screen in an immutable UIState. Depending on the screen, the primary and secondary
 * buttons either switch screens or report the outcome through a fixed sequence of TooltipCallbacks
 * calls. Switching a screen swaps the button labels, card visibility and card titles, and rewinds
 * both animations. Both lateinit properties must be assigned before any button is tapped or
 * setDarkMode runs; otherwise Kotlin throws UninitializedPropertyAccessException.
 */
package au.com.valrevan.banking.payeesandbillers.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.TooltipWithLottieBinding
import app.constants4.CodesF
import app.constants4.FlagsE
import app.resources5.ResourceIds
import app.util3.setVisible
import au.com.valrevan.lottie.model.LottieHelper
import com.airbnb.lottie.A
import tooltip2.TooltipCallbacks

class TooltipWithLottie @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Every branch of both click handlers calls at least one method on this.
     */
    lateinit var payeesAndBillersTooltipCallback: TooltipCallbacks

    lateinit var lottieHelper: LottieHelper

    /**
     * Inflating with attachToParent set to true adds the layout's views as children of this
     * FrameLayout during construction.
     */
    private val binding =
        TooltipWithLottieBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Starts on screen 1. The handlers react only to screens 1 and 2, so any other value makes
     * both buttons do nothing.
     */
    private var state = UIState()

    init {

        setOnClickListener(::onRootClick)

        // Inside this lambda, this is the tooltip, not the button, so the handler reads this
        // view's state and bindings.
        binding.primaryButton.setOnClickListener {
            onPrimaryClick(
                this
            )
        }

        binding.secondaryButton.setOnClickListener {
            onSecondaryClick(
                this
            )
        }
    }

    // Consumes taps so they don't reach the views underneath the tooltip
    private fun onRootClick(view: View) {
    }

    private fun onPrimaryClick(tooltipView: TooltipWithLottie) {

        when (tooltipView.state.screen) {

            1 -> {

                // Fires onRetry, onConfirm and then onShow, in that order, and leaves the state on
                // screen 1.
                tooltipView.payeesAndBillersTooltipCallback.onRetry()
                tooltipView.payeesAndBillersTooltipCallback.onConfirm()
                tooltipView.payeesAndBillersTooltipCallback.onShow()
            }

            2 -> {
                tooltipView.binding.secondaryButton.label = tooltipView.resources.getString(
                    ResourceIds.firstScreenSecondaryButtonLabel
                )
                tooltipView.binding.primaryButton.text = tooltipView.resources.getString(
                    ResourceIds.firstScreenPrimaryButtonLabel
                )

                tooltipView.state = state.withScreen(1)

                tooltipView.payeesAndBillersTooltipCallback.onBack()
                tooltipView.binding.lottieCard1.setVisible(true)
                tooltipView.binding.lottieCard2.setVisible(false)
                // Both animations are rewound to progress 0 whichever card is shown, so the newly
                // visible card plays from its start.
                tooltipView.binding.examplePaymentDetails.setProgress(0f)
                tooltipView.binding.examplePayeeAndExactAmount.setProgress(0f)
                tooltipView.binding.cardEditButtonTitle.text =
                    tooltipView.resources.getString(CodesF.firstScreenCardTitle)
                tooltipView.binding.cardEditMaybeButtonTitle.text =
                    tooltipView.resources.getString(CodesF.firstScreenCardSubtitle)
            }
        }
    }

    private fun onSecondaryClick(tooltipView: TooltipWithLottie) {

        when (tooltipView.state.screen) {

            1 -> {
                tooltipView.binding.secondaryButton.label = tooltipView.resources.getString(
                    ResourceIds.secondScreenSecondaryButtonLabel
                )
                tooltipView.binding.primaryButton.text = tooltipView.resources.getString(
                    CodesF.secondScreenPrimaryButtonLabel
                )

                tooltipView.state = state.withScreen(2)

                // onDismiss is reported when moving forward to screen 2, not when the tooltip
                // finishes.
                tooltipView.payeesAndBillersTooltipCallback.onDismiss()
                tooltipView.binding.lottieCard1.setVisible(false)
                tooltipView.binding.lottieCard2.setVisible(true)
                tooltipView.binding.examplePaymentDetails.setProgress(0f)
                tooltipView.binding.examplePayeeAndExactAmount.setProgress(0f)
                tooltipView.binding.cardEditButtonTitle.text =
                    tooltipView.resources.getString(CodesF.secondScreenCardTitle)
                tooltipView.binding.cardEditMaybeButtonTitle.text =
                    tooltipView.resources.getString(CodesF.secondScreenCardSubtitle)
            }

            2 -> {

                // Uses the same first two calls as the primary button on screen 1 but ends with
                // onClose instead of onShow.
                tooltipView.payeesAndBillersTooltipCallback.onRetry()
                tooltipView.payeesAndBillersTooltipCallback.onConfirm()
                tooltipView.payeesAndBillersTooltipCallback.onClose()
            }
        }
    }

    data class UIState(
        val screen: Int = 1
    ) {

        /**
         * Builds a new UIState from the argument alone. For example, withScreen(2) gives
         * UIState(screen = 2) whatever the current screen is.
         */
        fun withScreen(screen: Int) =
            UIState(screen)
    }

    /**
     * Runs the same three steps for each animation view: set the animation, call A, then recolour
     * it through lottieHelper for the given mode.
     */
    fun setDarkMode(isDarkMode: Boolean) {
        binding.examplePaymentDetails.apply {
            setAnimation(FlagsE.examplePaymentDetailsAnimation)
            A()
            lottieHelper.updateColors(
                this,
                FlagsE.examplePaymentDetailsColors,
                isDarkMode = isDarkMode
            )
        }
        binding.examplePayeeAndExactAmount.apply {
            setAnimation(FlagsE.examplePayeeAndExactAmountAnimation)
            A()
            lottieHelper.updateColors(
                this,
                FlagsE.examplePayeeAndExactAmountColors,
                isDarkMode = isDarkMode
            )
        }
    }
}
