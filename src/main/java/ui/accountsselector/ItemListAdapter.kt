package ui.accountsselector

/** PayeeTabsAdapter's page adapter is the shared item list adapter. */
typealias ItemListAdapter = au.com.valrevan.recyclerview.adapter.ItemListAdapter
