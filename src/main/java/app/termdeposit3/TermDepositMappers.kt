/*
 * Extension mappers that turn term deposit domain data into instruction UI models. A nominated
 * account becomes a single-account or no-account model. A maturity date string becomes display
 * date and time, its original text and a past-cutoff flag.
 */
package app.termdeposit3

import app.core.BsbFormatter
import app.datetime.AuEastDateTime
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.termdeposit.instruction.model.NominatedAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityUiDate
import org.threeten.bp.ZonedDateTime

/**
 * Missing name or combined BSB and account text become empty strings, so a present account always
 * maps to SingleAccount.
 */
fun PriveTro.NominatedAccount.toNominatedAccountUiModel(): NominatedAccountUiModel =
    NominatedAccountUiModel.SingleAccount(
        accountName = this.name.orEmpty(),
        bsbAccountNumber = BsbFormatter.combineBsbAccount(this.bsb, this.number).orEmpty(),
    )

/**
 * A null receiver maps to NoAccount.
 */
fun PriveTro.NominatedAccount?.toNominatedAccountUiModelOrNoAccount(): NominatedAccountUiModel =
    this?.toNominatedAccountUiModel() ?: NominatedAccountUiModel.NoAccount

fun TDMaturityAccount.toTdMaturityUiDate(currentSydneyDateTime: ZonedDateTime): TdMaturityUiDate? {
    // A parse failure returns null, which makes withMaturityDetails return null on the timeline
    // path.
    val maturityAuEastDateTime = AuEastDateTime.parse(this.maturityDate).getOrNull() ?: return null

    return TdMaturityUiDate(
        displayDate = maturityAuEastDateTime.formatWithPattern("dd MMM yyyy"),
        displayTime = maturityAuEastDateTime.formatWithPattern("h:mma"),
        instructionDateOriginal = maturityAuEastDateTime.text,
        timezone = "",
        isDirty = false,
        isPastCut = currentSydneyDateTime.isAfter(maturityAuEastDateTime.zonedDateTime),
    )
}
