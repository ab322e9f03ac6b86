/*
 * Welcome card list item that exposes a list of new account resource ids, empty when none are
 * given, and creates a DashboardWelcomeCardMessageViewHolder.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.DashboardWelcomeCardMessageViewHolder

/**
 * The base value is the simple class name, a constant string, so every instance carries the same
 * base value whatever ids it holds.
 */
class DashboardWelcomeCardMessageItem(
    val newAccountResourceIds: List<String> = listOf()
) : BaseItem<String, DashboardWelcomeCardMessageViewHolder>(
    DashboardWelcomeCardMessageItem::class.java.simpleName
) {

    override fun onCreateViewHolder(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
    ) = DashboardWelcomeCardMessageViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
            holder: DashboardWelcomeCardMessageViewHolder,
            itemAdapterListener: ItemAdapterListener
    ) {
        // no-op
    }
}
