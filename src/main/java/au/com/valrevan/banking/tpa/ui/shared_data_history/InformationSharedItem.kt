/*
 * Immutable row pairing optional icon resource id with a title and content text.
 */
package au.com.valrevan.banking.tpa.ui.shared_data_history

data class InformationSharedItem(
    val iconRes: Int?,
    val title: String,
    val content: String
)
