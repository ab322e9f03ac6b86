/*
 * Holds a piece of text paired with an integer style identifier.
 */
package au.com.valrevan.ui.directdebit.viewmodels

data class DirectDebitContentTileItem(val text: String, val styleId: Int)
