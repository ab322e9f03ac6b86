/*
 * View holder that only inflates the empty-state layout; it sets no views, so what it shows is
 * fixed by that layout.
 */
package au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items

import app.cashback.view.BaseItemViewHolder
import resources.LayoutIds
import au.com.valrevan.banking.securitysettings.cdr.landing.view.items.CdrConsentItem
import android.view.LayoutInflater
import android.view.ViewGroup

class CdrSharedInfoNothingToSeeViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<CdrConsentItem>(inflater, LayoutIds.itemCdrSharedInfoNothingToSee, parent)
