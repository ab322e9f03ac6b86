package accounts.ui

/** The list footer's state, [MboPaginationFooterState], under the name the account screens use. */
typealias PaginationFooterState = MboPaginationFooterState
