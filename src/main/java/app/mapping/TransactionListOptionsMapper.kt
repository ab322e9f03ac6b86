/*
 * Reads stored transaction list preferences from the API DTO into repository settings: one default
 * setting plus a list of per-resource overrides, with every missing flag read as false.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.TransactionListOptions
import au.com.valrevan.repository.accounts.model.TransactionListSettings
import com.valrevan.service.api.preference.model.account.TransactionListOptionsDto

object TransactionListOptionsMapper {

    /**
     * A missing default block yields TransactionListSettings.Default(); a present block with null
     * compact or rollingBalance uses false for that flag.
     */
    private fun toDefaultSettings(
        options: TransactionListOptionsDto
    ) =
        options.default?.run {
            TransactionListSettings.Default(
                compact = compact ?: false,
                rollingBalance = rollingBalance ?: false
            )
        } ?: TransactionListSettings.Default()

    /**
     * A null overrides list becomes an empty list, and an override without resourceId gets an
     * empty string.
     */
    private fun toOverrideSettings(options: TransactionListOptionsDto) =
        options.overrides?.map { overrideDto ->
            TransactionListSettings.Override(
                resourceId = overrideDto.resourceId.orEmpty(),
                compact = overrideDto.compact ?: false,
                rollingBalance = overrideDto.rollingBalance ?: false
            )
        }.orEmpty()

    fun toTransactionListOptions(dto: TransactionListOptionsDto) =
        TransactionListOptions(
            default = toDefaultSettings(dto),
            overrides = toOverrideSettings(dto)
        )
}
