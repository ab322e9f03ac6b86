package app.termdeposit3

import Kx.t_2
import app.core.BsbFormatter
import app.datetime.AuEastDateTime
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.termdeposit.instruction.model.NominatedAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityUiDate

/**
 * accountNumber becomes an empty string whenever combineBsbAccount returns null.
 */
fun PriveTro.NominatedAccount2.toNominatedAccountUiModel(): NominatedAccountUiModel =
    NominatedAccountUiModel.SingleAccount(
        accountName = this.name.orEmpty(),
        accountNumber = BsbFormatter.combineBsbAccount(this.bsb, this.number).orEmpty(),
    )

/**
 * A null nominated account becomes NoAccount, so callers always receive a UI model and never null.
 */
fun PriveTro.NominatedAccount2?.toNominatedAccountUiModelOrNoAccount(): NominatedAccountUiModel =
    this?.toNominatedAccountUiModel() ?: NominatedAccountUiModel.NoAccount

fun TDMaturityAccount.toTdMaturityUiDate(currentSydneyDateTime: t_2): TdMaturityUiDate? {
    // An unparseable maturity date yields null for the whole UI date, and withMaturityDetails then
    // returns null.
    val maturityAuEastDateTime = AuEastDateTime.parse(this.maturityDate).getOrNull() ?: return null

    return TdMaturityUiDate(
        maturityDate = maturityAuEastDateTime.formatWithPattern("dd MMM yyyy"),
        maturityTime = maturityAuEastDateTime.formatWithPattern("h:mma"),
        maturityDateUtc = maturityAuEastDateTime.getUtcIsoString(),
        maturityTimeZoneId = "",
        maturityDateWithTimezone = maturityAuEastDateTime.text,
        timeZoneAbbreviation = "",
        isExactMatch = false,
        isUpdatedMaturityDateBeforeNow = currentSydneyDateTime.N(maturityAuEastDateTime.zonedDateTime),
    )
}
