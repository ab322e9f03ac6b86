package app.constants4

import au.com.valrevan.R

/** The view ids of PayeeTabsAdapter's two payee list pages. */
object ids {
    @JvmField val allPayeesList: Int = R.id.allPayeesList
    @JvmField val nominatedPayeesList: Int = R.id.nominatedPayeesList
    @JvmField val unreadBadge: Int = R.id.unreadBadge
}
