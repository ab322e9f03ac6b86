/*
 * Serializable record of one history entry: its id, title and date as strings.
 */
package au.com.valrevan.banking.securitysettings.cdr.drarivo.view.item

import java.io.Serializable

data class CdrHistoryItem(
    val id: String,
    val title: String,
    val date: String
) : Serializable
