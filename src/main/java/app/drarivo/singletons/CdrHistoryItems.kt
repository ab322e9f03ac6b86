package app.drarivo.singletons

import androidx.compose.runtime.Immutable
import au.com.valrevan.banking.securitysettings.cdr.drarivo.view.item.CdrHistoryItem

/**
 * The data sharing history rows loaded so far, as a list that Compose treats as immutable.
 */
@Immutable
data class CdrHistoryItems(val list: List<CdrHistoryItem> = emptyList()) : List<CdrHistoryItem> by list
