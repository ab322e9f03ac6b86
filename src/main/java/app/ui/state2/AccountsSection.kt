/*
 * Pairs a section title with an immutable list of account items.
 */
package app.ui.state2

import app.util3.ImmutableList
import au.com.valrevan.banking.tpa.ui.generic_screens.ResourceUiItem

data class AccountsSection(
    val sectionTitle: String,
    val accounts: ImmutableList<ResourceUiItem>
)
