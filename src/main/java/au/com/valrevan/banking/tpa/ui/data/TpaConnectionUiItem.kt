/*
 * Two UI shapes for a connection, each exposing connectionId: a person with a name, or a platform
 * with a name and optional logo URL.
 */
package au.com.valrevan.banking.tpa.ui.data

import repository.titleCaseWords

sealed class TpaConnectionUiItem {
    abstract val connectionId: String

    data class Individual(
        override val connectionId: String,
        val fullName: String
    ) : TpaConnectionUiItem() {
        /**
         * Computed once at construction; becomes empty text when titleCaseWords returns null.
         */
        val displayName = titleCaseWords(fullName) ?: ""
    }

    data class Platform(
        override val connectionId: String,
        val name: String,
        val logoUrl: String?
    ) : TpaConnectionUiItem()
}
