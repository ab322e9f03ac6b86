/*
 * Shows up to four account actions in a fixed row of slots, each with a wrapper, an icon and a
 * title. setContent walks the slots in order, fills and shows one slot per action and hides the
 * rest. Each shown slot forwards its action id and icon view to an ActionClickListener obtained
 * from the adapter listener.
 */
package au.com.valrevan.accountv2.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import au.com.valrevan.accountv2.model.AccountAction
import au.com.valrevan.accountv2.view.item.AccountActionsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import app.codes2.EventCodes
import app.codes2.RequestCodes

class AccountActionsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AccountActionsItem>(inflater, EventCodes.item_account_actions, parent) {

    /**
     * The three arrays are indexed together: slot i uses actionLayouts[i], actionIcons[i] and
     * actionTexts[i].
     */
    val actionLayouts = arrayOf(
        itemView.findViewById<View>(RequestCodes.first_action_wrapper),
        itemView.findViewById<View>(RequestCodes.second_action_wrapper),
        itemView.findViewById(RequestCodes.third_action_wrapper),
        itemView.findViewById<View>(RequestCodes.fourth_action_wrapper)
    )

    val actionIcons = arrayOf(
        itemView.findViewById<ImageView>(RequestCodes.first_action_icon),
        itemView.findViewById<ImageView>(RequestCodes.second_action_icon),
        itemView.findViewById(RequestCodes.third_action_icon),
        itemView.findViewById<ImageView>(RequestCodes.fourth_action_icon)
    )

    val actionTexts = arrayOf(
        itemView.findViewById<TextView>(RequestCodes.first_action_text),
        itemView.findViewById<TextView>(RequestCodes.second_action_text),
        itemView.findViewById(RequestCodes.third_action_text),
        itemView.findViewById<TextView>(RequestCodes.fourth_action_text)
    )

    internal fun setContent(
        accountActionsItem: AccountActionsItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        // A slot shows when the list has an action at its index, so with two actions slots 0 and 1
        // are filled and slots 2 and 3 are hidden. Actions past the fourth are never shown. Each
        // action must be an AccountAction or the cast throws.
        actionLayouts.forEachIndexed { index, actionView ->
            if (accountActionsItem.actions.size >= index + 1) {
                actionView.isVisible = true
                actionIcons[index].setImageResource((accountActionsItem.actions[index] as AccountAction).icon)
                actionTexts[index].setText((accountActionsItem.actions[index] as AccountAction).title)

                // If the adapter listener's target is not an ActionClickListener, the click does
                // nothing.
                actionView.setOnClickListener {
                    (itemAdapterListener.get() as? ActionClickListener)?.onActionClick(
                        (accountActionsItem.actions[index] as AccountAction).actionId,
                        actionIcons[index]
                    )
                }
            } else {
                actionView.isVisible = false
            }
        }
    }
}
