/*
 * Renders a text choice as a card whose background and text colours follow the selection flag, and
 * toggles that flag on tap. bind observes the text and the selection. Each selection change
 * resolves a pair of design-system colour resources against the context and applies both colours.
 */
package au.com.valrevan.banking.offset.modelitem.renderer

import android.view.LayoutInflater
import android.view.View
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import compat.ContextColors
import designsystem.Colors
import offsetbinding.OffsetChoiceButtonBinding
import offsetresources.R
class OffsetChoiceButtonModelItemRenderer(
    modelItem: TextModelItem,
    modelItemRendererProvider: ModelItemRendererProvider
) : ModelItemRenderer<TextModelItem>(modelItem, modelItemRendererProvider) {
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.offset_choice_button, null)
    }

    override fun bind(v: View) {
        val binding = OffsetChoiceButtonBinding.bind(v)

        super.bind(v)
        observe(modelItem.textLiveData) {
            binding.choiceText.text = it
        }

        observe(modelItem.isSelectedLiveData) {
            // A true flag picks the selected pair and false picks the unselected pair. Both the
            // card and the text colour are set on every change, so neither keeps a colour from the
            // previous state.
            val bgColorResId = if (it) Colors.selectedCardBackground else Colors.unselectedCardBackground
            val bgColor = ContextColors.getColor(context, bgColorResId)
            binding.root.setCardBackgroundColor(bgColor)

            val textColorResId =
                if (it) Colors.selectedText else Colors.unselectedText
            val textColor = ContextColors.getColor(context, textColorResId)
            binding.choiceText.setTextColor(textColor)
        }

        // onClick runs before the toggle, so it sees the selection as it was before the tap. Only
        // a true flag becomes false. False or null becomes true.
        v.setOnClickListener {
            modelItem.onClick()
            if (modelItem.isSelectedLiveData.value == true) {
                modelItem.select(false)
            } else {
                modelItem.select(true)
            }
        }
    }
}
