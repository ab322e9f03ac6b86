/*
 * Wraps merchant details as list item data. On bind, it passes them to
 * MerchantMapItemViewHolder.setContent together with four optional margin dimension resource ids.
 * The data object is also handed to BaseItem as its payload, and each cell is created as a fresh
 * MerchantMapItemViewHolder.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.renderscript.RenderScript
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable
import java.math.BigDecimal

open class MerchantMapItem(
    private val merchantMapData: MerchantMapItem.MerchantMapData,
    private val marginTopResId: Int? = null,
    private val marginBottomResId: Int? = null,
    private val marginStartResId: Int? = null,
    private val marginEndResId: Int? = null
) : BaseItem<MerchantMapItem.MerchantMapData, MerchantMapItemViewHolder>(merchantMapData) {

    override fun onBindViewHolder(holder: MerchantMapItemViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(merchantMapData, itemAdapterListener, marginTopResId, marginBottomResId, marginStartResId, marginEndResId)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MerchantMapItemViewHolder {
        return MerchantMapItemViewHolder(layoutInflater, parent)
    }

    /**
     * Data class equality compares every field, including renderScript, and the coordinates are
     * nullable BigDecimal values.
     */
    data class MerchantMapData(
        val latitude: BigDecimal?,
        val longitude: BigDecimal?,
        val merchantName: String?,
        val address: String?,
        val url: String?,
        val phoneNumber: String?,
        val logoUrl: String?,
        val renderScript: RenderScript
    ) : Serializable
}
