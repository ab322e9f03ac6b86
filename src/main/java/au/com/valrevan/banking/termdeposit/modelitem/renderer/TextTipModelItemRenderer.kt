/*
 * Extends the plain text renderer so its TextView is refilled from the item's tip pair, with the
 * tip body as the text and the tip title as the link text.
 */
package au.com.valrevan.banking.termdeposit.modelitem.renderer

import android.view.View
import android.widget.TextView
import au.com.valrevan.banking.termdeposit.modelitem.TextTipModelItem
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.renderer.TextModelItemRenderer
import tdresources.R as C
import views.setTextWithLinksDefault

class TextTipModelItemRenderer(
        private val modelTipItem: TextTipModelItem,
        modelItemRendererProvider: ModelItemRendererProvider,
) : TextModelItemRenderer(modelTipItem, modelItemRendererProvider) {

    override fun bind(v: View) {
        super.bind(v)
        observe(modelTipItem.tipLiveData) {(tipTitle, tip) ->
            (v as? TextView)?.apply {
                setTextWithLinksDefault(
                        text = tip ?: "",
                        linkText = tipTitle,
                        includeInternalLinks = true,
                        color = C.color.beachBlue_300_B400
                )
            }
        }
    }
}
