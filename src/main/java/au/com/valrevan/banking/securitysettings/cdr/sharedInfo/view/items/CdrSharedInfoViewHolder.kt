/*
 * Shows one consent scope as an icon, a title and a subtitle. setContent picks the icon by exact
 * match on the scope id string and copies the scope's name and description into the two text
 * views.
 */
package au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items

import app.cashback.view.BaseItemViewHolder
import resources.LayoutIds
import resources.ViewIds
import icons.DrawableIds
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentScopeUiItem
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class CdrSharedInfoViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<CdrSharedInfoItem>(inflater, LayoutIds.itemCdrSharedInfo, parent) {

    /**
     * Views are looked up lazily on first use and then cached for the holder's life, so rebinding
     * does not search the hierarchy again.
     */
    private val iconView by lazy {
        itemView.findViewById<ImageView>(ViewIds.sharedInfoIcon)
    }

    private val titleView by lazy {
        itemView.findViewById<TextView>(ViewIds.sharedInfoTitle)
    }

    private val subtitleView by lazy {
        itemView.findViewById<TextView>(ViewIds.sharedInfoSubtitle)
    }

    fun setContent(scope: ConsentScopeUiItem) {

        // Match is exact and case-sensitive; several ids share one icon, e.g. ACCOUNT_BASIC,
        // ESI_ACCOUNT_BASIC and ACCOUNT_DETAIL all give icAccount, and TRANSACTION_READ and
        // ESI_TRANSACTIONS_DETAIL_READ both give icTransactions.
        val icon = when (scope.scopeId) {
            "PAYMENTS" -> DrawableIds.icPayments
            "PAYEES" -> DrawableIds.icPayees
            "ACCOUNT_BASIC" -> DrawableIds.icAccount
            "ESI_TRANSACTIONS_DETAIL_READ" -> DrawableIds.icTransactions
            "EMAIL" -> DrawableIds.icEmail
            "PROFILE" -> DrawableIds.icProfile
            "CUSTOMER_DETAIL" -> DrawableIds.icCustomer
            "ESI_ACCOUNT_BASIC" -> DrawableIds.icAccount
            "TRANSACTION_READ" -> DrawableIds.icTransactions
            "ACCOUNT_DETAIL" -> DrawableIds.icAccount
            "CUSTOMER_BASIC" -> DrawableIds.icCustomer
            else -> null
        }

        // An unknown id clears the image, so a recycled holder does not keep the previous scope's
        // icon.
        if (icon != null) iconView.setImageResource(icon) else iconView.setImageDrawable(null)

        // Both texts are set on every bind, so values from a recycled row are replaced.
        titleView.text = scope.scopeName
        subtitleView.text = scope.description
    }
}
