/*
 * Immutable UI model for one transaction details row. Every property has a default, so a row
 * starts untitled, not checkable, unchecked, enabled and with a divider.
 */
package accounts.ui

import app.util3.StableList

data class TransactionDetailsItemData(
        val title: String? = null,
        val tip: String? = null,
        val content: String? = null,
        val tags: StableList<String>? = null,
        val contentStartImage: Int? = null,
        val contentEndImage: Int? = null,
        val isCheckable: Boolean = false,
        val isChecked: Boolean = false,
        val isEnabled: Boolean = true,
        val showDivider: Boolean = true,
)
