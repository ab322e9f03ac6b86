/*
 * Renders one external asset or liability row: setContent copies the type, name and amount text
 * from the item into the bound row, colours the amount by whether the item is an asset, and sets
 * the icon from the item's drawable.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.observers.ColorResolver
import app.resources5.LayoutIds
import app.ui.binding.ImageTextRowBinding2
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.adapter.summary.ExternalAssetItem
import theme.ColorRes

class ExternalAssetViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<ExternalAssetItem>(
    inflater,
    LayoutIds.EXTERNAL_ASSET,
    parent
) {

    private val binding: ImageTextRowBinding2 = ImageTextRowBinding2.bind(itemView)

    private val mImgIcon: ImageView
        get() = binding.icon

    private val mTxtAmount: TextView
        get() = binding.tertiaryText

    private val mTxtName: TextView
        get() = binding.primaryText

    private val mTxtType: TextView
        get() = binding.secondaryText

    fun setContent(item: ExternalAssetItem, itemAdapterListener: ItemAdapterListener) {
        mTxtType.text = item.type
        mTxtName.text = item.name
        mTxtAmount.text = item.amount
        // isAsset true picks ASSET_TEXT and false picks LIABILITY_TEXT; the colour is resolved
        // with the amount view's own context.
        mTxtAmount.setTextColor(
            ColorResolver.resolve(
                mTxtAmount.context, if (item.isAsset) ColorRes.ASSET_TEXT else ColorRes.LIABILITY_TEXT
            )
        )
        // item.drawable is used as a drawable resource id, so it must name an existing resource.
        mImgIcon.setImageResource(item.drawable)
    }
}
