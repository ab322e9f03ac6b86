/*
 * Renders a text choice with a checkbox that mirrors the selection flag. A tap on the row calls
 * the item's onClick and then flips its selection, which the observer writes back into the
 * checkbox.
 */
package au.com.valrevan.banking.offset.modelitem.renderer

import android.view.LayoutInflater
import android.view.View
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import offsetbinding.OffsetTextChoiceBinding
import offsetresources.R
class OffsetTextChoiceModelItemRenderer(
    modelItem: TextModelItem,
    modelItemRendererProvider: ModelItemRendererProvider
) : ModelItemRenderer<TextModelItem>(modelItem, modelItemRendererProvider) {
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.offset_text_choice, null)
    }

    override fun bind(v: View) {
        val binding = OffsetTextChoiceBinding.bind(v)
        super.bind(v)
        observe(modelItem.textLiveData) {
            binding.choiceText.text = it
        }

        observe(modelItem.isSelectedLiveData) {
            // The checkbox is set from the observed flag, so selection changes made outside this
            // view also update the box.
            binding.checkBox.isChecked = it
        }

        // onClick runs first and sees the state before the tap. Only a true flag becomes false,
        // while false or null becomes true.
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
