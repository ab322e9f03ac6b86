/*
 * Merges one new transaction list setting into the previously stored options DTO and wraps the
 * result for sending back. Both public wrappers run the same merge in applySettings and differ
 * only in the wrapper type they return. A default setting replaces the stored default and clears
 * all overrides, while an override setting updates or adds only the entry for its resource.
 */
package app.mapping

import app.util3.replaceOrAppend
import au.com.valrevan.repository.accounts.model.TransactionListSettings
import com.valrevan.service.api.preference.model.account.MboTransactionListOptionsWrapperDto
import com.valrevan.service.api.preference.model.account.TransactionListOptionsDto
import com.valrevan.service.api.preference.model.account.TransactionListOptionsWrapperDto
import com.valrevan.service.api.preference.model.account.TransactionListSettingsDto

object TransactionListSettingsUpdater {

    private fun applySettings(
        options: TransactionListOptionsDto?,
        settings: TransactionListSettings
    ): TransactionListOptionsDto {

        // Null stored options are treated as a fresh DTO, so the first write of a setting still
        // works.
        val currentOptions = options ?: TransactionListOptionsDto()

        return when (settings) {

            is TransactionListSettings.Default -> {
                // Falls back to the stored default, then to false. Example: a new default with
                // null rollingBalance and a stored value of true keeps true.
                val rollingBalance = settings.rollingBalance
                    ?: options?.default?.rollingBalance
                    ?: false

                // Writing a default discards every per-resource override, so afterwards all
                // resources follow the new default.
                currentOptions.copy(
                    default = settings.toDefaultDto().copy(rollingBalance = rollingBalance),
                    overrides = null // reset overrides
                )
            }

            is TransactionListSettings.Override -> {
                // Uses replaceOrAppend with a predicate that matches existing overrides by
                // resourceId.
                currentOptions.copy(
                    overrides = (currentOptions.overrides
                        ?: emptyList()).replaceOrAppend(
                        predicate = { it.matchesOverride(settings) },
                        newItem = settings.toOverrideDto()
                    )
                )
            }
        }
    }

    /**
     * The cast only succeeds for an Override; it is called only from the Override branch above.
     */
    private fun TransactionListSettingsDto.matchesOverride(
        settings: TransactionListSettings
    ): Boolean =
        resourceId == (settings as TransactionListSettings.Override).resourceId

    private fun TransactionListSettings.Default.toDefaultDto() =
        TransactionListSettingsDto(
            compact = compact,
            rollingBalance = rollingBalance
        )

    private fun TransactionListSettings.Override.toOverrideDto() =
        TransactionListSettingsDto(
            resourceId = resourceId,
            compact = compact,
            rollingBalance = rollingBalance
        )

    /**
     * Used when the merged options go into TransactionListOptionsWrapperDto.
     */
    fun wrapOptions(
        oldValue: TransactionListOptionsDto?,
        newValue: TransactionListSettings
    ): TransactionListOptionsWrapperDto =
        TransactionListOptionsWrapperDto(
            options = applySettings(oldValue, newValue)
        )

    /**
     * Same merge as wrapOptions, wrapped in MboTransactionListOptionsWrapperDto.
     */
    fun wrapMboOptions(
        oldValue: TransactionListOptionsDto?,
        newValue: TransactionListSettings
    ): MboTransactionListOptionsWrapperDto =
        MboTransactionListOptionsWrapperDto(
            options = applySettings(oldValue, newValue)
        )
}
