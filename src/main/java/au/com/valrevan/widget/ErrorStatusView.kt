/*
 * Shows a status panel of an icon, optional title and content text, and up to two call-to-action
 * buttons, inflated from DetailsSectionBinding. Callers fill it through populate, which can be
 * called again on the same view to refill it. Buttons appear either as a centred pair or inside
 * the sticky button bar, and centerCtas chooses which. Every button tap runs its action between
 * ClickTracer enter and exit calls.
 */
package au.com.valrevan.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setMargins2
import app.binding2.DetailsSectionBinding
import app.res.ids2.DrawableIds
import tracing.ClickTracer
import app.util3.setVisibleOrInvisible

class ErrorStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The button label paired with the code run when that button is tapped.
     */
    data class CallToAction(val name: String, val action: () -> Unit)

    /**
     * Inflated with attach set to true, so the layout becomes this FrameLayout's child during
     * construction.
     */
    private val binding = DetailsSectionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * iconTint is a colour resource id rather than a colour value; iconMarginLeft is a dimension
     * resource id, and 0 means no margin.
     */
    fun populate(icon: Int,
                 iconTint: Int? = null,
                 title: CharSequence? = null,
                 content: CharSequence? = null,
                 iconMarginLeft: Int = DrawableIds.defaultIconMarginLeft,
                 centerCtas: Boolean = false,
                 primaryCta: CallToAction? = null,
                 secondaryCta: CallToAction? = null
    ) {
        val UNASSIGNED_DIMEN = 0
        binding.imgIcon.setImageResource(icon)
        /**
         * The filter is cleared when no tint is given, so a tint from an earlier populate call
         * does not stay on the icon.
         */
        if (iconTint != null) {
            binding.imgIcon.setColorFilter(ContextCompat.getColor(binding.imgIcon.context, iconTint))
        } else {
            binding.imgIcon.clearColorFilter()
        }
        /**
         * Zero is not a valid resource id, so it maps straight to a 0 px margin; any other value
         * is resolved to pixels first.
         */
        if (iconMarginLeft == UNASSIGNED_DIMEN) {
            binding.imgIcon.setMargins2(0)
        } else {
            val margin = binding.imgIcon.resources.getDimensionPixelOffset(iconMarginLeft)
            binding.imgIcon.setMargins2(margin)
        }

        binding.txtTitle.setVisibleOrInvisible(title != null)
        binding.txtTitle.text = title
        /**
         * LinkMovementMethod lets link spans inside the text respond to taps.
         */
        binding.txtTitle.movementMethod = LinkMovementMethod.getInstance()

        binding.txtContent.setVisibleOrInvisible(content != null)
        binding.txtContent.text = content
        binding.txtContent.movementMethod = LinkMovementMethod.getInstance()

        binding.stickyButton.setVisibleOrInvisible(!centerCtas)
        /**
         * When a CTA is null only its visibility changes; the label and listener from an earlier
         * call stay in place.
         */
        if (centerCtas) {
            binding.btnPrimaryCenter.setVisibleOrInvisible(primaryCta != null)
            primaryCta?.let {
                binding.btnPrimaryCenter.text = it.name
                binding.btnPrimaryCenter.setOnClickListener { view -> onPrimaryCenterClick(it, view) }
            }

            binding.btnSecondaryCenter.setVisibleOrInvisible(secondaryCta != null)
            secondaryCta?.let {
                binding.btnSecondaryCenter.text = it.name
                binding.btnSecondaryCenter.setOnClickListener { view -> onSecondaryCenterClick(it, view) }
            }
        } else {
            // The centred buttons are hidden with setGone while the sticky bar carries both
            // actions.
            binding.btnPrimaryCenter.setGone()
            binding.btnSecondaryCenter.setGone()
            binding.stickyButton.primaryVisible = primaryCta != null
            primaryCta?.let {
                binding.stickyButton.primaryLabel = it.name
                binding.stickyButton.setOnPrimaryButtonClickListener { view -> onPrimaryClick(it, view) }
            }

            binding.stickyButton.secondaryVisible = secondaryCta != null
            secondaryCta?.let {
                binding.stickyButton.secondaryLabel = it.name
                binding.stickyButton.setOnSecondaryButtonClickListener { view -> onSecondaryClick(it, view) }
            }
        }
    }

    /**
     * try/finally makes ClickTracer.onClickExit run even when the action throws, so each enter is
     * paired with an exit; the other three click handlers follow the same pattern.
     */
    private fun onPrimaryCenterClick(cta: CallToAction, view: View?) {
        ClickTracer.onClickEnter(view)
        try {
            invokePrimaryCenterAction(cta, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onSecondaryCenterClick(cta: CallToAction, view: View?) {
        ClickTracer.onClickEnter(view)
        try {
            invokeSecondaryCenterAction(cta, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onPrimaryClick(cta: CallToAction, view: View?) {
        ClickTracer.onClickEnter(view)
        try {
            invokePrimaryAction(cta, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onSecondaryClick(cta: CallToAction, view: View?) {
        ClickTracer.onClickEnter(view)
        try {
            invokeSecondaryAction(cta, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun invokePrimaryCenterAction(cta: CallToAction, view: View?) {
        cta.action.invoke()
    }

    private fun invokeSecondaryCenterAction(cta: CallToAction, view: View?) {
        cta.action.invoke()
    }

    private fun invokePrimaryAction(cta: CallToAction, view: View?) {
        cta.action.invoke()
    }

    private fun invokeSecondaryAction(cta: CallToAction, view: View?) {
        cta.action.invoke()
    }

}
