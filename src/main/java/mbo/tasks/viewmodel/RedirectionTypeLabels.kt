/*
 * Turns each credit interest redirection type into its display label, which is read by string key
 * through the given ResourceProvider.
 */
package mbo.tasks.viewmodel

import app.strings.StringKeys
import app.util3.ResourceProvider
import au.com.valrevan.mbo.service.api.payments.model.MboCreditInterestRedirectionDto

internal fun MboCreditInterestRedirectionDto.RedirectionType.toLabel(stringProvider: ResourceProvider): String =
    when (this) {
        MboCreditInterestRedirectionDto.RedirectionType.REINVEST_SAME_TERM -> stringProvider.getResourceString(StringKeys.reinvestSameTerm)
        MboCreditInterestRedirectionDto.RedirectionType.REINVEST_TO_SAME_ACCOUNT -> stringProvider.getResourceString(StringKeys.reinvestToSameAccount)
        MboCreditInterestRedirectionDto.RedirectionType.TRANSFER_TO_ACCOUNT -> stringProvider.getResourceString(StringKeys.transferToAccount)
        MboCreditInterestRedirectionDto.RedirectionType.MOVE_AT_CALL -> stringProvider.getResourceString(StringKeys.moveAtCall)
    }
