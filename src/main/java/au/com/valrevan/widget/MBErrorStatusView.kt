/*
 * A FrameLayout that inflates an error-state layout once, in its init block, and fills it in again
 * on every showStatus call. Each call sets the icon and its optional tint, then the title, the
 * content text, up to three call-to-action buttons and an optional back or close icon, and finally
 * makes the view visible. Each optional part is shown only when its argument is non-null. A later
 * call with fewer arguments therefore switches off parts that an earlier call turned on. The back
 * icon runs its config's action, or falls back to the hosting Activity's back handling.
 */
package au.com.valrevan.widget

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.setVisible
import app.observers.ColorResolver
import compat.ViewAnimatorCompat
import app.binding2.ErrorStatusViewBinding as ProfileCardBinding
import app.util3.setVisible as setVisibleOrGone
import mqui.customview.setLabel

class MBErrorStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
     : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned once in init; every later showStatus call reuses these same child views.
     */
    private var binding: ProfileCardBinding

    init   {
        val inflater = LayoutInflater.from(context)
        binding = ProfileCardBinding.inflate(inflater, this, true)

        // The state area gets padding for the bottom inset only, and the button row for the top,
        // left and right insets but not the bottom.
        binding.layoutErrorState.applyInsetsPadding(bottom = true)
        binding.layoutButtons.applyInsetsPadding(top = true, bottom = false, left = true, right = true, useMarginRight = false)
    }

    fun showStatus(icon: Int, iconTint: Int? = null, title: CharSequence? = null, content: CharSequence? = null, primaryCta: CallToAction? = null, secondaryCta: CallToAction? = null, tertiaryCta: CallToAction? = null, backButtonConfig: BackButtonConfig? = null) {
        // Visibility follows the config on every call, so a later call without a config hides an
        // icon that an earlier call showed.
        binding.imgBackArrow.isVisible = backButtonConfig != null
        backButtonConfig?.let { config ->
            when (config.iconType) {
                IconType.BACK_ARROW -> binding.imgBackArrow.setImageResource(DrawableIds.backArrow)
                IconType.CROSS_ICON -> binding.imgBackArrow.setImageResource(DrawableIds.crossIcon)
            }
            binding.imgBackArrow.setOnClickListener {
                performBackAction(config, this)
            }
        }

        binding.imgState.apply {
            this.setImageResource(icon)
            // The filter is cleared when no tint is passed, so a tint from an earlier call does
            // not carry over to a new icon.
            if (iconTint != null) {
                setColorFilter(ColorResolver.resolveColor(context, iconTint))
            } else {
                clearColorFilter()
            }
        }
        binding.txtTitle.setVisibleOrGone(title != null)
        binding.txtTitle.text = title
        // LinkMovementMethod lets link spans inside the text respond to taps.
        binding.txtTitle.movementMethod = LinkMovementMethod.getInstance()



        binding.txtContent.setVisibleOrGone(content != null)
        binding.txtContent.text = content
        binding.txtContent.movementMethod = LinkMovementMethod.getInstance()
        binding.btnPrimary.setVisibleOrGone(primaryCta != null)
        // The listener is replaced on each non-null call; with null, the old listener stays
        // attached but the button is switched off just above.
        primaryCta?.let {
            binding.btnPrimary.setLabel(it.name)
            binding.btnPrimary.setOnClickListener { _ ->
                it.action()
            }
        }
        binding.btnSecondary.setVisibleOrGone(secondaryCta != null)
        secondaryCta?.let {
            binding.btnSecondary.setLabel(it.name)
            binding.btnSecondary.setOnClickListener { _ ->
                it.action()
            }
        }

        binding.btnTertiary.setVisibleOrGone(tertiaryCta != null)
        tertiaryCta?.let {
            // Unlike the other two buttons, this one takes its name through plain text rather than
            // setLabel.
            binding.btnTertiary.text = it.name
            binding.btnTertiary.setOnClickListener { _ ->
                it.action()
            }
        }

        this.setVisible()
    }

    private fun performBackAction(config: BackButtonConfig, view: MBErrorStatusView) {
        // With no action, the context is cast to Activity; if the context is not an Activity, the
        // cast yields null and nothing happens.
        if (config.action != null) {
            config.action.invoke()
        } else {
            // Default back action
            (view.context as? Activity)?.onBackPressed()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The callback also fires when an ancestor's visibility changes, so only this view
        // becoming VISIBLE triggers the notification.
        if (changedView == this && visibility == VISIBLE) {
            ViewAnimatorCompat.notifyShown(this)
        }
    }

   data class CallToAction(val name: String, val action: () -> Unit)


    /**
     * A null action means the default back handling in performBackAction.
     */
    data class BackButtonConfig(val iconType: IconType, val action: (() -> Unit)? = null)

    enum class IconType {
        BACK_ARROW,
        CROSS_ICON
    }
}
