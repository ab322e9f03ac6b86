/*
 * Represents one group's total row in the accounts summary list; onCreateViewHolder makes an
 * AccountGroupTotalViewHolder and each bind fills it from this item. Both the group tag and the id
 * are built from groupName, so groupName must be non-null whenever either is read, or the !!
 * throws a NullPointerException. Equality adds total and groupName to BaseItem's own check.
 */
package au.com.valrevan.ui.Accounts.adapter.summary

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.adapter.Groupable
import au.com.valrevan.ui.Accounts.adapter.summary.holder.AccountGroupTotalViewHolder

import java.math.BigDecimal

class AccountGroupTotalItem(val total: BigDecimal?, var groupName: String?) :
        BaseItem<String, AccountGroupTotalViewHolder>("AccountGroupTotalItem"),
        Groupable {

    override fun onBindViewHolder(holder: AccountGroupTotalViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup):
            AccountGroupTotalViewHolder {
        return AccountGroupTotalViewHolder(layoutInflater, parent)
    }

    /**
     * Uses the same prefix as the account and padded header items, so "Savings" gives
     * "accounts_group_tag_Savings" and matches that group's rows.
     */
    override val groupTag: String
        get() = "accounts_group_tag_" + groupName!!

    override fun getId(): Long {
        return uniqueIdByGroupName
    }

    private val uniqueIdByGroupName: Long
        get() {
            // For groupName "Savings" this hashes "AccountGroupTotalItemSavings". The Int hash is
            // sign-extended to Long, so names with equal string hashes share an id.
            val aString = AccountGroupTotalItem::class.java.simpleName + groupName!!
            return aString.hashCode().toLong()
        }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is AccountGroupTotalItem) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }

        // BigDecimal equality counts scale, so totals 1.0 and 1.00 are unequal, and hashCode
        // follows the same rule.
        if (total != o.total) {
            return false
        }
        return if (groupName != null) groupName == o.groupName else o.groupName == null

    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (total?.hashCode() ?: 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        return result
    }
}
