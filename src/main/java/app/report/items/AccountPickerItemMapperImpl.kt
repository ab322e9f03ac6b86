/*
 * Flattens the picker's accounts into list items in their given order. Before an account whose
 * group name differs from the previous account's, it inserts a group header with its options
 * turned off. Each account then gets a selectable row, marked selected when the account's id
 * appears in the selected-id list.
 */
package app.report.items

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItemWithNoPaddingItem
import au.com.valrevan.ui.Accounts.adapter.summary.holder.HeaderAccountNoPaddingViewHolder
import au.com.valrevan.ui.Accounts.adapter.summary.transformer.QuickAccountSelectableItem

class AccountPickerItemMapperImpl : AccountPickerItemMapper {

    override fun buildItems(data: AccountPickerData): List<BaseItem<*, *>> {
        return mutableListOf<BaseItem<*, *>>().apply {


            // Because this starts empty, the first account gets a header unless its group name is
            // empty. Headers follow changes between neighbours only, so groups A, B, A produce
            // three headers; accounts must already be ordered by group.
            var previousGroupName = ""

            data.accountList.forEach { account ->
                val isSelected = data.accountIdSelected.contains(account.id)
                if ((account.groupName != previousGroupName)) {
                    val headerItem: HeaderAccountItem<HeaderAccountNoPaddingViewHolder> =
                        HeaderAccountItemWithNoPaddingItem(account.groupName)
                    headerItem.setHasOptions(false)
                    add(headerItem as BaseItem<*, *>)
                    previousGroupName = account.groupName
                }

                add(QuickAccountSelectableItem(account, isSelected, true) as BaseItem<*, *>)
            }
        }
    }

}
