/*
 * A fixed header row for login history: it only inflates item_login_connection_header and binds no
 * data, typed for TrustedBrowserDetailsHeaderItem.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.view.item.TrustedBrowserDetailsHeaderItem
import app.cashback.view.BaseItemViewHolder
import securitysettings.R

class LoginHistoryHeaderItemViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<TrustedBrowserDetailsHeaderItem>(
    inflater,
    R.layout.item_login_connection_header,
    parent
)
