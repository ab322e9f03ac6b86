/*
 * Dashboard welcome-card message row: the base holder inflates its layout for the error item type,
 * and the swipable marker adds no logic here.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.dashboard.view.item.DashboardErrorItem
import app.resources5.LayoutIds
import swipe.SwipableViewHolder
import app.cashback.view.BaseItemViewHolder

class DashboardWelcomeCardMessageViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<DashboardErrorItem>(inflater, LayoutIds.dashboard_welcome_card_message_item, parent), SwipableViewHolder
