package app.account.mapper

import au.com.valrevan.repository.omnichannel.account.PriveTro

import com.valrevan.service.api.omnichannel.account.PriveTroDto

/**
 * Maps [PriveTroDto.PriveTroStatusDto] to app-compatible [PriveTro.AccountStatus].
 */
fun PriveTroDto.PriveTroStatusDto.mapAccountStatus() =
    PriveTro.AccountStatus(value, sourceValue)

/**
 * Maps [PriveTroDto.MboInterestDto] to app-compatible [PriveTro.Interest].
 */
fun PriveTroDto.MboInterestDto.mapInterest() =
    PriveTro.Interest(depositRate, accruedCreditInterest?.amount, accruedDebitInterest?.amount)

/**
 * Maps [PriveTroDto.MboNominatedAccountDto] to app-compatible [PriveTro.NominatedAccount].
 */
fun PriveTroDto.MboNominatedAccountDto.mapNominatedAccount() =
    PriveTro.NominatedAccount(number, bsb, name)
