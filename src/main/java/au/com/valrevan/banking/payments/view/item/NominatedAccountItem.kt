/*
 * Builds a list row for a NominatedAccount with optional styling values. The constructor copies
 * the tag, the account and the styling arguments into NominatedAccountItemData for BaseItem.
 * layoutRes stays on the item and chooses which layout NominatedAccountViewHolder inflates.
 * Binding passes the base class's item and the adapter listener to that holder.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.constants4.CodesD
import au.com.valrevan.banking.payments.view.holder.NominatedAccountViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.NominatedAccount
import java.io.Serializable

/**
 * When omitted, the styling arguments and bgColor default to 0 and showDivider to true; bgColor is
 * kept both as a public property and inside the data.
 */
class NominatedAccountItem(
    private val tag: String,
    private val nominatedAccount: NominatedAccount,
    iconSize: Int = 0,
    iconElevation: Int = 0,
    iconColor: Int = 0,
    initialsStyleAttr: Int = 0,
    showDivider: Boolean = true,
    val layoutRes: Int = CodesD.nominatedAccountLayout,
    val bgColor: Int = 0
) : BaseItem<NominatedAccountItem.NominatedAccountItemData, NominatedAccountViewHolder>(
    NominatedAccountItemData(
        tag,
        nominatedAccount,
        iconSize,
        iconElevation,
        iconColor,
        initialsStyleAttr,
        showDivider,
        bgColor
    )
) {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): NominatedAccountViewHolder {
        // layoutRes goes first so the holder can inflate a layout other than the default
        // CodesD.nominatedAccountLayout.
        return NominatedAccountViewHolder(layoutRes, layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: NominatedAccountViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun getId(): Long {
        // The id hashes one string made of the class name, the tag and the account's hashCode. The
        // same account under two tags gets two ids, and the id changes whenever
        // NominatedAccount.hashCode does.
        return (NominatedAccountItem::class.java.simpleName + tag + nominatedAccount.hashCode()).hashCode().toLong()
    }

    data class NominatedAccountItemData(
        private val tag: String,
        private val nominatedAccount: NominatedAccount,
        private val iconSize: Int,
        private val iconElevation: Int,
        private val iconColor: Int,
        private val initialsStyleAttr: Int,
        private val showDivider: Boolean,
        private val bgColor: Int
    ) : Serializable {
        /**
         * The getters expose the private fields; tag has no getter, so here it only feeds toString
         * and the generated equals and hashCode.
         */
        fun getBgColor2() = bgColor
        fun getIconColor() = iconColor
        fun getIconElevation() = iconElevation
        fun getIconSize() = iconSize
        fun getInitialsStyleAttr() = initialsStyleAttr
        fun getNominatedAccount() = nominatedAccount
        fun getShowDivider() = showDivider

        override fun toString() =
            "ItemData(tag=$tag, nominatedAccount=$nominatedAccount, iconSize=$iconSize, " +
                "iconElevation=$iconElevation, iconColor=$iconColor, initialsStyleAttr=$initialsStyleAttr, " +
                "showDivider=$showDivider, bgColor=$bgColor)"
    }
}
