package tooltip2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.lottie.model.LottieHelper
import com.airbnb.lottie.LottieAnimationView

/**
 * The payees and billers screen's tooltip: an animation, a title and a text about favourite payees,
 * a close button and a "Got it" button. Its taps go to the [TooltipCallbacks] the screen sets.
 */
class PayeesAndBillersTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var lottieHelper: LottieHelper? = null
    private var callback: TooltipCallbacks? = null
    private val animationView: LottieAnimationView
    private val titleView: TextView
    private val textView: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(au.com.valrevan.R.layout.view_payees_and_billers_tooltip, this, true)
        animationView = findViewById(au.com.valrevan.R.id.payees_tooltip_animation)
        titleView = findViewById(au.com.valrevan.R.id.payees_tooltip_title)
        textView = findViewById(au.com.valrevan.R.id.payees_tooltip_text)
        // Closing dismisses the tooltip; "Got it" confirms it. Both hide it through onConfirm.
        findViewById<ImageView>(au.com.valrevan.R.id.payees_tooltip_close).setOnClickListener {
            callback?.onShow()
            callback?.onConfirm()
        }
        findViewById<Button>(au.com.valrevan.R.id.payees_tooltip_got_it).setOnClickListener {
            callback?.onClose()
            callback?.onConfirm()
        }
        textView.setOnClickListener { callback?.onDismiss() }
    }

    fun setLottieHelper(lottieHelper: LottieHelper) {
        this.lottieHelper = lottieHelper
    }

    fun setPayeesAndBillersTooltipCallback(callback: TooltipCallbacks) {
        this.callback = callback
    }

    /** Recolours the animation for the theme, then plays it. */
    fun setDarkMode(isDarkMode: Boolean) {
        lottieHelper?.updateColors(animationView, au.com.valrevan.R.raw.example_payee_and_exact_amount_colors, isDarkMode = isDarkMode)
        animationView.playAnimation()
    }
}
