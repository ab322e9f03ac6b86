/*
 * Binds one setup step row. The title and subtitle are chosen by step id, pending steps show an
 * action label, and done or skipped steps show a tick or skip Lottie animation. Click and colour
 * events go to the object returned by itemAdapterListener.get(), and only if it implements
 * StepClickListener or ColorUpdateListener respectively. Only step ids 2, 4, 5, 6 and 7 are
 * supported; binding any other id throws IllegalArgumentException.
 */
package au.com.valrevan.appsetup.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.appsetup.view.item.AppSetupItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.y
import com.airbnb.lottie.A
import app.ui.binding.LottieStatusBinding
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.util3.setVisibleOrInvisible

class AppSetupViewHolder constructor(inflater: LayoutInflater, parent: ViewGroup)
    : BaseItemViewHolder<AppSetupItem>(inflater, LayoutIds.itemAppSetup, parent) {

    private val binding = LottieStatusBinding.bind(itemView)
    private val imgLottie: LottieAnimationView
        get() = binding.lottieImg
    private val txtAction: TextView
        get() = binding.txtAction
    val divider: View
        get() = binding.divider
    val root: View
        get() = binding.root
    val txtSubTitle: TextView
        get() = binding.txtSub
    val txtTitle: TextView
        get() = binding.txtTitle

    /**
     * Rows are recycled, so both branches of each choice set txtAction's click listener, its
     * visibility and the accessibility flags. This leaves nothing over from the item that was
     * previously bound.
     */
    internal fun setContent(appSetupItem: AppSetupItem, itemAdapterListener: ItemAdapterListener) {
        val item = appSetupItem.item
        divider.setVisibleOrInvisible(appSetupItem.showDivider)
        // An id outside 2, 4, 5, 6 and 7 throws here, before the subtitle is set. For example, id
        // 3 fails with "3 not supported".
        txtTitle.setText(
            when (item.id) {
                2L -> ResourceIds.setupStepTwoTitle
                7L -> ResourceIds.setupStepSevenTitle
                5L -> ResourceIds.setupStepFiveTitle
                4L -> ResourceIds.setupStepFourTitle
                6L -> ResourceIds.setupStepSixTitle
                else -> throw IllegalArgumentException("${item.id} not supported")
            }
        )
        txtSubTitle.setText(
            when (item.id) {
                2L -> ResourceIds.setupStepTwoSubtitle
                7L -> ResourceIds.setupStepSevenSubtitle
                5L -> ResourceIds.setupStepFiveSubtitle
                4L -> ResourceIds.setupStepFourSubtitle
                6L -> ResourceIds.setupStepSixSubtitle
                else -> throw IllegalArgumentException("${item.id} not supported")
            }
        )
        // Steps that are neither done nor skipped show the action; the others show an animation
        val shouldNavigateToStep = !item.isDone && !item.isSkipped
        txtAction.setVisibleOrInvisible(shouldNavigateToStep)
        // Runs after txtTitle has been set, so the description contains the current step's title.
        txtAction.contentDescription =
            itemView.context.getString(ResourceIds.setupStepActionDescription, txtTitle.text)
        when {
            // If get() returns null, or an object that is not a StepClickListener, the click does
            // nothing.
            shouldNavigateToStep -> txtAction.setOnClickListener {
                itemAdapterListener.get()?.apply {
                    (this as? StepClickListener)?.onStepActionClicked(item.id)
                }
            }
            else -> txtAction.setOnClickListener(null)
        }

        // For done steps, the title and subtitle are excluded from accessibility, and the tick
        // animation's description carries the title instead.
        if (item.isDone) {
            txtTitle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            txtSubTitle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            txtTitle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            txtSubTitle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }
        imgLottie.setVisibleOrInvisible(shouldNavigateToStep.not())
        if (shouldNavigateToStep.not()) {
            // A step here is either done, which gives the tick with a spoken description, or
            // skipped, which gives the skip animation with an empty description.
            val assetName = when {
                item.isDone -> {
                    imgLottie.contentDescription =
                        itemView.context.getString(ResourceIds.setupStepDoneDescription, txtTitle.text)
                    "animation/app_setup/tick.json"
                }
                else -> {
                    imgLottie.contentDescription = ""
                    "animation/app_setup/skip.json"
                }
            }

            // The animation is set before the colour update, so the listener receives the same
            // asset path that was loaded.
            imgLottie.setImageAssetsFolder("assets/animation")
            imgLottie.setAnimation(assetName)
            (itemAdapterListener.get() as? ColorUpdateListener)?.updateColors(imgLottie, assetName)

            imgLottie.y(false)
            // When animateState is set, the animation starts at progress 0 and imgLottie.A() runs
            // after 400 ms. Otherwise it is shown at progress 1, its end state.
            if (appSetupItem.animateState) {
                imgLottie.setProgress(0f)
                imgLottie.postDelayed({
                    imgLottie.A()
                }, 400)
            } else imgLottie.setProgress(1f)
        }
        // A tap anywhere on the row reports onStepSelected, whatever the step's state.
        root.setOnClickListener {
            itemAdapterListener.get()?.apply {
                (this as? StepClickListener)?.onStepSelected(item.id)
            }
        }
    }

    /**
     * Checked with as? on each click, so a listener that does not implement this interface
     * receives no step events.
     */
    interface StepClickListener {
        fun onStepSelected(stepId: Long)
        fun onStepActionClicked(stepId: Long)
    }

    interface ColorUpdateListener {
        fun updateColors(animationView: LottieAnimationView, lottieFilePath: String)
    }
}
