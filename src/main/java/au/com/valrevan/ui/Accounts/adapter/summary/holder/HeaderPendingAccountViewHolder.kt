/*
 * Pending-accounts group header: it uses the same HEADER_ACCOUNT layout and binding as the
 * standard header and also implements MinAmountChange.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import listing.MinAmountChange
import app.resources5.LayoutIds

class HeaderPendingAccountViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : HeaderAccountViewHolder(inflater, LayoutIds.HEADER_ACCOUNT, parent), MinAmountChange
