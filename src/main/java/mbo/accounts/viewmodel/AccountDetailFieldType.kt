/*
 * Lists the account detail fields in a fixed order, each tied to a string resource id used as its
 * display label. The label text is only resolved when getFieldName is called.
 */
package mbo.accounts.viewmodel

import androidx.annotation.StringRes
import app.theme.colors.ColorIds
import app.util3.ResourceProvider

enum class AccountDetailFieldType(@field:StringRes private val fieldNameResId: Int) {
    SHORT_NAME(ColorIds.colorLowerL),
    FULL_NAME(ColorIds.colorLowerG),
    TYPE(ColorIds.colorLowerO),
    EMAIL(ColorIds.colorLowerD),
    FACILITY(ColorIds.colorLowerF),
    DATE_OPENED(ColorIds.colorLowerB),
    TFN_ABN_STATUS(ColorIds.colorLowerN),
    LIMIT(ColorIds.colorLowerI),
    EXPIRY_DATE(ColorIds.colorLowerE),
    CREDIT_INTEREST_REDIRECTION(ColorIds.colorLowerA),
    DEBIT_INTEREST_REDIRECTION(ColorIds.colorLowerC),
    INTEREST_RATE(ColorIds.colorLowerH),
    TERM(ColorIds.colorLowerM),
    MATURITY_DATE(ColorIds.colorLowerJ),
    MATURITY_INSTRUCTIONS(ColorIds.colorLowerK);

    /**
     * Looks up the label through the given provider on each call, so the text follows the
     * provider's current resources.
     */
    fun getFieldName(stringProvider: ResourceProvider) = stringProvider.getResourceString(fieldNameResId)
}
