/*
 * Carries a transaction, its formatted description and amount, a list of per-update results and
 * display options as one serializable item, and binds it by handing the whole item to a
 * ValteLorResultInfoViewHolder.
 */
package au.com.valrevan.transaction.view.item

import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.transaction.view.holder.ValteLorResultInfoViewHolder
import java.io.Serializable

class ValteLorResultInfoItem(val info: ValteLorResultInfoData) :
        BaseItem<ValteLorResultInfoItem.ValteLorResultInfoData, ValteLorResultInfoViewHolder>(
            info
        ) {

    data class ValteLorResultInfoData(
        val transactionDescription: Spanned,
        val transaction: Transaction,
        val amount: String,
        val updateInfoList: List<UpdateInfo>,
        val environmentName: String,
        val showMerchantLogo: Boolean
    ) : Serializable {
        /**
         * Lists every field under the label ItemData; the Spanned description prints through its
         * own toString.
         */
        override fun toString(): String =
            "ItemData(transactionDescription=$transactionDescription, transaction=$transaction, amount=$amount, " +
                "updateInfoList=$updateInfoList, environmentName=$environmentName, showMerchantLogo=$showMerchantLogo)"
    }

    /**
     * One entry of updateInfoList, pairing a text with whether that update succeeded.
     */
    data class UpdateInfo(
        val data: String,
        val isSuccessful: Boolean
    ) : Serializable

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ValteLorResultInfoViewHolder {
        return ValteLorResultInfoViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: ValteLorResultInfoViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // The listener is not passed on; the holder gets only this item.
        holder.setItem(this)
    }
}
