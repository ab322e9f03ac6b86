package au.com.valrevan.banking.payments.view.adapter

/** The payee lists' adapter (PayeeListRecyclerView) is the shared item list adapter. */
typealias PayeeItemListAdapter = au.com.valrevan.recyclerview.adapter.ItemListAdapter
