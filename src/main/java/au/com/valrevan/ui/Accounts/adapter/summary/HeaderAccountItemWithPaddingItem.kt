/*
 * Header for a named account group that joins the group through its tag and carries move-up,
 * move-down and empty-group flags. It also holds an identifier that defaults to a fresh random
 * UUID per instance. None of these extra fields is read by HeaderAccountItem's getId, equals or
 * hashCode.
 */
package au.com.valrevan.ui.Accounts.adapter.summary

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.recyclerview.adapter.Groupable
import au.com.valrevan.ui.Accounts.adapter.summary.holder.HeaderAccountViewHolder

import java.util.UUID

class HeaderAccountItemWithPaddingItem(
        title: String,
        var isCanMoveUp: Boolean = false,
        var isCanMoveDown: Boolean = false,
        var isGroupEmpty: Boolean = false,
        val uuid: String = UUID.randomUUID().toString()
) : HeaderAccountItem<HeaderAccountViewHolder>(title), Groupable {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup):
            HeaderAccountViewHolder {
        return HeaderAccountViewHolder(layoutInflater, parent)
    }

    override val groupTag: String
        get() = "accounts_group_tag_" + item
}
