/*
 * Reuses the account group header binding and click behaviour with the HEADER_ACCOUNT_NO_PADDING
 * layout.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.resources5.LayoutIds

class HeaderAccountNoPaddingViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    HeaderAccountViewHolder(inflater, LayoutIds.HEADER_ACCOUNT_NO_PADDING, parent)
