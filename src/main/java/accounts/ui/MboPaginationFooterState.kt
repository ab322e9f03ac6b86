/*
 * Footer text plus an optional second line that MboPaginationFooter omits when null; implements
 * java.io.Serializable.
 */
package accounts.ui

import java.io.Serializable

data class MboPaginationFooterState(
    val text: String,
    val secondText: String? = null
) : Serializable
