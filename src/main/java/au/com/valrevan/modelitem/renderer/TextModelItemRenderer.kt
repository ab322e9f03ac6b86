/*
 * Creates and binds an auto-sizing Roboto text view for a text model item. Binding first checks
 * the view type, then applies the resolved text appearance, uniform auto-size bounds, an optional
 * colour, live text updates and an optional click handler, in that order. The appearance is set
 * before the colour, so an explicit colour overrides any colour the style defines.
 */
package au.com.valrevan.modelitem.renderer

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.core.resolveAttributeId
import au.com.valrevan.modelitem.core.resolveColor
import au.com.valrevan.view.robotto.RobotoTextView
import logging.Logger

open class TextModelItemRenderer(
    modelItem: TextModelItem,
    modelItemRendererProvider: ModelItemRendererProvider,
) : ModelItemRenderer<TextModelItem>(modelItem, modelItemRendererProvider) {

    override fun onCreateView(inflater: LayoutInflater): View {
        return RobotoTextView(inflater.context).apply {
            // The view fills the parent's width and wraps its height.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    override fun bind(v: View) {
        // A view of any other type is logged and skipped entirely, including the base class bind.
        if (v !is RobotoTextView) {
            Logger.d("Cannot bind to a view which is not TextView: $v")
            return
        }
        super.bind(v)

        v.setTextAppearance(v.context, modelItem.style.resolveAttributeId(context))

        TextViewCompat.setAutoSizeTextTypeWithDefaults(v, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)

        // minFontSize in px
        val minFontSizePx = context.resources.getDimension(
            modelItem.minFontSize.resolveAttributeId(context),
        ).toInt()

        // maxFontSize in px
        val maxFontSizePx = context.resources.getDimension(
            modelItem.maxFontSize.resolveAttributeId(context),
        ).toInt()

        // autoFontSizeStep in px
        val autoFontSizeStepPx = context.resources.getDimension(
            modelItem.autoFontSizeStep.resolveAttributeId(context),
        ).toInt()

        // Each bound is a theme dimension truncated to whole pixels, so 13.5 becomes 13, and is
        // read as pixels. The platform throws unless min is positive, max exceeds min and step is
        // positive.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            v,
            minFontSizePx,
            maxFontSizePx,
            autoFontSizeStepPx,
            TypedValue.COMPLEX_UNIT_PX,
        )

        modelItem.colour?.let {
            v.setTextColor(it.resolveColor(context))
        }

        // The text follows the live data, so each later emission replaces it.
        modelItem.textLiveData.observe {
            v.text = it
        }
        if (modelItem.isClickable) {
            v.setOnClickListener {
                modelItem.onClick()
            }
        }
    }
}
