/*
 * Converts a PaymentMandateDto from the service API into the repository's PaymentMandate,
 * including any pending amendment it carries. toPaymentMandate reads the flat DTO fields through
 * the companion's private parsers and resolveState, and hands an amendment action to
 * PendingChangesMapper. It then compares each pending change with the mandate's current value and
 * drops the ones that would change nothing. If no change is left, pendingChanges is cleared. The
 * nested PendingChangesMapper uses the same companion parsers, so code-table and date formats
 * match between the mandate and its pending changes.
 */
package app.payto.mapping

import Xx.a_2
import app.errors8.MessageException
import app.util3.DateUtils
import au.com.valrevan.repository.payto.model.PaymentMandate
import au.com.valrevan.repository.payto.model.PaymentMandatePendingChanges
import au.com.valrevan.repository.payto.model.RemovableField
import com.valrevan.service.api.payto.model.AmountDto
import com.valrevan.service.api.payto.model.PaymentMandateDto
import com.valrevan.service.api.payto.model.PendingActionAmendmentDto
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetTime

class PaymentMandateMapper {


    companion object {

        /**
         * Matches case-insensitively by upper-casing with Locale.US, so "bban" and "BBAN" both map
         * to BBAN. The fixed locale keeps the upper-casing the same whatever the default locale
         * is; null or any other code gives null.
         */
        private fun parseAccountType(value: String?) = when (value?.uppercase(Locale.US)) {
            "BBAN" -> PaymentMandate.AccountType.BBAN
            "ALIA" -> PaymentMandate.AccountType.ALIA
            else -> null
        }

        /**
         * Same case-insensitive lookup as parseAccountType: "monthly" gives MONTHLY, and an
         * unknown or null code gives null instead of throwing. toPaymentMandate and
         * PendingChangesMapper both use this table.
         */
        private fun parseFrequency(value: String?) = when (value?.uppercase(Locale.US)) {
            "HALF_YEARLY" -> PaymentMandate.Frequency.HALF_YEARLY
            "QUARTERLY" -> PaymentMandate.Frequency.QUARTERLY
            "FORTNIGHTLY" -> PaymentMandate.Frequency.FORTNIGHTLY
            "MONTHLY" -> PaymentMandate.Frequency.MONTHLY
            "WEEKLY" -> PaymentMandate.Frequency.WEEKLY
            "YEARLY" -> PaymentMandate.Frequency.YEARLY
            "DAILY" -> PaymentMandate.Frequency.DAILY
            "ADHOC" -> PaymentMandate.Frequency.ADHOC
            "INTRADAY" -> PaymentMandate.Frequency.INTRADAY
            else -> null
        }

        /**
         * The first matching branch wins, so order is part of the rules. Within each status,
         * authRequired == true comes first, then lastClientAction, then nextStatus, then the bare
         * status. For example, ACTIVE with lastClientAction "AMEND" and nextStatus "SUSPENDED"
         * gives ACTIVE_PENDING_AMEND, not ACTIVE_PENDING_SUSPEND.
         */
        private fun resolveState(dto: PaymentMandateDto) = when {

            /*
             * PPMA Creations
             */

            dto.status == "CREATED" && dto.authRequired == true ->
                PaymentMandate.State.CREATED_REQUIRE_AUTH

            // authExpired must be exactly true or false here. If it is null, this branch and the
            // next both fail.
            dto.status == "CREATED" && dto.nextStatus == "CANCELLED" && dto.authExpired == true ->
                PaymentMandate.State.CREATED_PENDING_EXPIRED

            dto.status == "CREATED" && dto.nextStatus == "CANCELLED" && dto.authExpired == false ->
                PaymentMandate.State.CREATED_PENDING_DECLINED

            // CREATED has no catch-all branch. For example, CREATED with nextStatus CANCELLED and
            // authExpired null, or with no nextStatus, falls through to the else branch and gives
            // UNKNOWN.
            dto.status == "CREATED" && dto.nextStatus == "ACTIVE" ->
                PaymentMandate.State.CREATED_PENDING_AUTHED

            /*
             * Active
             */

            dto.status == "ACTIVE" && dto.authRequired == true ->
                PaymentMandate.State.ACTIVE_REQUIRE_AUTH

            // Checked only after authRequired, so a mandate that still needs authorisation never
            // reports a pending client action.
            dto.status == "ACTIVE" && dto.lastClientAction == "DECLINE" ->
                PaymentMandate.State.ACTIVE_PENDING_DECLINED

            dto.status == "ACTIVE" && dto.lastClientAction == "AUTHORISE" ->
                PaymentMandate.State.ACTIVE_PENDING_AUTHED

            dto.status == "ACTIVE" && dto.lastClientAction == "AMEND" ->
                PaymentMandate.State.ACTIVE_PENDING_AMEND

            dto.status == "ACTIVE" && dto.nextStatus == "SUSPENDED" ->
                PaymentMandate.State.ACTIVE_PENDING_SUSPEND

            dto.status == "ACTIVE" && dto.nextStatus == "CANCELLED" ->
                PaymentMandate.State.ACTIVE_PENDING_CANCEL

            // Catch-all for ACTIVE once every more specific ACTIVE case has failed.
            dto.status == "ACTIVE" ->
                PaymentMandate.State.ACTIVE

            /*
             * Suspended
             */

            dto.status == "SUSPENDED" && dto.authRequired == true ->
                PaymentMandate.State.SUSPENDED_REQUIRE_AUTH

            dto.status == "SUSPENDED" && dto.lastClientAction == "DECLINE" ->
                PaymentMandate.State.SUSPENDED_PENDING_DECLINED

            dto.status == "SUSPENDED" && dto.lastClientAction == "AUTHORISE" ->
                PaymentMandate.State.SUSPENDED_PENDING_AUTHED

            dto.status == "SUSPENDED" && dto.lastClientAction == "AMEND" ->
                PaymentMandate.State.SUSPENDED_PENDING_AMEND

            dto.status == "SUSPENDED" && dto.nextStatus == "ACTIVE" ->
                PaymentMandate.State.SUSPENDED_PENDING_ACTIVE

            dto.status == "SUSPENDED" && dto.nextStatus == "CANCELLED" ->
                PaymentMandate.State.SUSPENDED_PENDING_CANCEL

            // Catch-all for SUSPENDED, reached when authRequired is not true and no known client
            // action or next status matches.
            dto.status == "SUSPENDED" ->
                PaymentMandate.State.SUSPENDED

            /*
             * Cancelled
             */

            dto.status == "CANCELLED" ->
                PaymentMandate.State.CANCELLED

            else -> {
                // An unmatched combination does not throw. Its field values are passed to a_2.e
                // inside an IllegalStateException, and mapping continues with UNKNOWN.
                a_2.e(
                    IllegalStateException(
                        "No state found for status: ${dto.status}, authRequired: ${dto.authRequired}, authExpired: ${dto.authExpired}, nextStaus: ${dto.nextStatus}, lastClientAction: ${dto.lastClientAction}, id: ${dto.id}"
                    )
                )
                PaymentMandate.State.UNKNOWN
            }
        }

        /**
         * Same case-insensitive lookup; a null or unlisted value gives null.
         */
        private fun parseOppInitiatedBy(value: String?) = when (value?.uppercase(Locale.US)) {
            "INITIATOR" -> PaymentMandate.OppInititatedBy.INITIATOR
            "VALREVAN" -> PaymentMandate.OppInititatedBy.VALREVAN
            "CLIENT" -> PaymentMandate.OppInititatedBy.CLIENT
            "DEBTOR" -> PaymentMandate.OppInititatedBy.DEBTOR
            else -> null
        }

        /**
         * The upstream code "ENMBANKING" maps to E_AND_M_BANKING; every other value gives null.
         */
        private fun parseOppSource(value: String?) = when (value?.uppercase(Locale.US)) {
            "ENMBANKING" -> PaymentMandate.OppSource.E_AND_M_BANKING
            "SALESFORCE" -> PaymentMandate.OppSource.SALESFORCE
            else -> null
        }

        /**
         * Purpose codes are matched after upper-casing, so "sala" gives SALA; unknown codes give
         * null rather than failing the mapping.
         */
        private fun parsePurpose(value: String?) = when (value?.uppercase(Locale.US)) {
            "DEPD" -> PaymentMandate.Purpose.DEPD
            "GOVT" -> PaymentMandate.Purpose.GOVT
            "LOAN" -> PaymentMandate.Purpose.LOAN
            "MORT" -> PaymentMandate.Purpose.MORT
            "OTHR" -> PaymentMandate.Purpose.OTHR
            "PENS" -> PaymentMandate.Purpose.PENS
            "RETL" -> PaymentMandate.Purpose.RETL
            "SALA" -> PaymentMandate.Purpose.SALA
            "PERS" -> PaymentMandate.Purpose.PERS
            "GAMP" -> PaymentMandate.Purpose.GAMP
            "TAXS" -> PaymentMandate.Purpose.TAXS
            "UTIL" -> PaymentMandate.Purpose.UTIL
            else -> null
        }

        /**
         * Despite its name, this parses an ISO-8601 instant with Instant.parse and returns an
         * Instant. Malformed text throws DateTimeParseException, which propagates out of the
         * mapping.
         */
        private fun parseLocalDate(value: String) = Instant.parse(value)

        /**
         * Despite its name, this returns a LocalDate parsed from ISO local-date text with no time
         * or offset.
         */
        private fun parseLocalDateTime(value: String) = LocalDate.parse(value)


        /**
         * Parses ISO offset-time text, meaning a time of day plus a UTC offset, into an
         * OffsetTime.
         */
        private fun parseTime(value: String) = OffsetTime.parse(value)

    }

    // Keeps a removal, or a change whose value differs from the current one.
    private fun <T> RemovableField<T>.nullIfFieldUnchanged(
        other: T?,
    ) = takeIf { f ->
        f.getState() == RemovableField.State.Removed || (f.getState() == RemovableField.State.Changed && f.value != other)
    }


    /**
     * Returns the receiver when it differs from other, otherwise null. Equal values therefore read
     * as no pending change, and a null receiver always yields null.
     */
    private fun <T> T.nullIfUnchanged(
        other: T,
    ) = takeIf { v ->

        v != other
    }


    /**
     * Helper mappers are created once per PaymentMandateMapper and reused for every call to
     * toPaymentMandate.
     */
    private val pendingChangesMapper = PendingChangesMapper()
    private val transitionErrorMapper = TransitionErrorMapper()
    private val reasonErrorMapper = ReasonErrorMapper()

    /**
     * Runs in two passes. It first builds the mandate with its raw pending changes, then rebuilds
     * those changes against the mandate's own values and copies the mandate with the filtered
     * result.
     */
    fun toPaymentMandate(dto: PaymentMandateDto): PaymentMandate {

        // Pending actions count only when authRequired is exactly true. With false or null, no
        // pending id or pending changes are taken, even if the DTO lists actions. The first AMEND
        // action in list order is used.
        val pendingActionAmendmentDto =
            if (dto.authRequired != true) null
            else dto.pendingActions?.firstOrNull { p -> p.type == "AMEND" }

        val pendingActionCreateDto =
            if (dto.authRequired != true) null
            else dto.pendingActions?.firstOrNull { p -> p.type == "CREATE" }

        // An amendment takes priority. If the DTO holds both an AMEND and a CREATE action,
        // pendingActionId comes from the AMEND one.
        val pendingActionDto =
            pendingActionAmendmentDto ?: pendingActionCreateDto

        // A missing id throws MessageException. Date strings are read as instants, except
        // firstDate and lastDate, which are also moved to the Sydney zone and reduced to a local
        // date. Only an AMEND action's amendment details can produce pendingChanges; a CREATE
        // action supplies just the pending id.
        val mandate =
            PaymentMandate(
                id = dto.id ?: throw MessageException("Mandate id is missing"),
                state = resolveState(dto),
                initiatingPartyName = dto.paymentInitiatorInfo?.partyName,
                ultimateCreditor = dto.creditorInfo?.ultimatePartyName,
                shortDescription = dto.shortDescription,
                description = dto.description,
                debtorName = dto.debtorInfo?.partyName,
                ultimateDebtorName = dto.debtorInfo?.ultimatePartyName,
                accountTypeCode = parseAccountType(dto.debtorInfo?.accountIdentificationTypeCode),
                accountIdentification = dto.debtorInfo?.accountIdentification,
                accountIdentificationIssuer = dto.debtorInfo?.accountIdentificationIssuer,
                accountAliasTypeCode = dto.debtorInfo?.accountAliasTypeCode,
                accountAliasPartyIdentification = dto.debtorInfo?.accountAliasIdentification,
                accountAliasIdentificationEncrypted = dto.debtorInfo?.accountAliasIdentificationEncrypted,
                payId = dto.accountIdentification,
                payIdType = dto.accountIdentificationIssuer,
                amount = dto.paymentInfo?.amount?.amount,
                maxAmount = dto.paymentInfo?.maxAmount?.amount,
                firstAmount = dto.paymentInfo?.firstAmount?.amount,
                lastAmount = dto.paymentInfo?.lastAmount?.amount,
                frequencyCode = parseFrequency(dto.paymentInfo?.frequency),
                atPointInTime = dto.paymentInfo?.pointInTime,
                paymentsPerPeriod = dto.paymentInfo?.countPerPeriod,
                startDate = dto.validityStartDate?.let(::parseLocalDate),
                endDate = dto.validityEndDate?.let(::parseLocalDate),
                nextPaymentDate = dto.nextPaymentDate?.let(::parseLocalDate),
                firstPaymentDate = dto.paymentInfo?.firstDate?.let(::parseLocalDate)
                    ?.atZone(DateUtils.sydneyZoneId)
                    ?.toLocalDate(),
                lastPaymentDate = dto.paymentInfo?.lastDate?.let(::parseLocalDate)
                    ?.atZone(DateUtils.sydneyZoneId)
                    ?.toLocalDate(),
                paymentNotExecutedBefore = dto.paymentInfo?.executedNotBeforeTime?.let(::parseTime),
                automaticExtensionIndicator = dto.automaticExtensionIndicator,
                purpose = parsePurpose(dto.purposeCode),
                transferArrangement = dto.transferArrangement,
                debtorReference = dto.debtorInfo?.partyReference,
                oppInitiatedBy = parseOppInitiatedBy(dto.oppInitiatedBy),
                oppInitiatedName = dto.oppInitiatedName,
                oppSource = parseOppSource(dto.oppSource),
                actionedByMac = dto.actionedByMac,
                lastUpdated = dto.lastUpdated?.let(::parseLocalDate),
                transitionError = dto.transitionError?.let(transitionErrorMapper::toTransitionError),
                reasonError = dto.reasonError?.let(reasonErrorMapper::toReasonError),
                pendingActionExpiry = dto.pendingActionExpiry?.let(::parseLocalDate),
                pendingActionId = (pendingActionDto)?.pendingActionId,
                pendingChanges = pendingActionAmendmentDto?.details?.amendment?.let(
                    pendingChangesMapper::toPendingChanges
                ),
            )

        // These are the unfiltered changes from PendingChangesMapper. They are compared field by
        // field with the values just mapped onto the mandate.
        val pendingChanges = mandate.pendingChanges


        // Plain fields use nullIfUnchanged. RemovableField fields use nullIfFieldUnchanged, which
        // keeps every removal but keeps a change only when its value differs. For example, a
        // changed amount of 50 against a current amount of 50 becomes null, while a removed amount
        // is kept even when the current amount is already null.
        val newPendingChanges =
            if (pendingChanges == null) {
                null
            } else PaymentMandatePendingChanges(
                initiatingPartyName = pendingChanges.initiatingPartyName.nullIfUnchanged(mandate.initiatingPartyName),
                ultimateCreditor = pendingChanges.ultimateCreditor.nullIfUnchanged(mandate.ultimateCreditor),
                description = pendingChanges.description.nullIfUnchanged(mandate.description),
                debtorName = pendingChanges.debtorName.nullIfUnchanged(mandate.debtorName),
                ultimateDebtorName = pendingChanges.ultimateDebtorName.nullIfUnchanged(mandate.ultimateDebtorName),
                amount = pendingChanges.amount?.nullIfFieldUnchanged(mandate.amount),
                frequency = pendingChanges.frequency.nullIfUnchanged(mandate.frequency),
                startDate = pendingChanges.startDate.nullIfUnchanged(mandate.startDate),
                endDate = pendingChanges.endDate?.nullIfFieldUnchanged(mandate.endDate),
                automaticExtensionIndicator = pendingChanges.automaticExtensionIndicator.nullIfUnchanged(mandate.automaticExtensionIndicator),
                purpose = pendingChanges.purpose.nullIfUnchanged(mandate.purpose),
                maxAmount = pendingChanges.maxAmount?.nullIfFieldUnchanged(mandate.maxAmount),
                firstAmount = pendingChanges.firstAmount?.nullIfFieldUnchanged(mandate.firstAmount),
                lastAmount = pendingChanges.lastAmount?.nullIfFieldUnchanged(mandate.lastAmount),
                atPointInTime = pendingChanges.atPointInTime?.nullIfFieldUnchanged(mandate.atPointInTime),
                paymentsPerPeriod = pendingChanges.paymentsPerPeriod?.nullIfFieldUnchanged(mandate.paymentsPerPeriod),
                transferArrangement = pendingChanges.transferArrangement?.nullIfFieldUnchanged(mandate.transferArrangement),
                debtorReference = pendingChanges.debtorReference.nullIfUnchanged(mandate.debtorReference),
                firstPaymentDate = pendingChanges.firstPaymentDate?.nullIfFieldUnchanged(mandate.firstPaymentDate),
                lastPaymentDate = pendingChanges.lastPaymentDate?.nullIfFieldUnchanged(mandate.lastPaymentDate),
                paymentNotExecutedBefore = pendingChanges.paymentNotExecutedBefore?.nullIfFieldUnchanged(
                    mandate.paymentNotExecutedBefore
                ),
            )

        // After filtering, a pending-changes object whose fields are all null is replaced by null.
        // Callers can then test pendingChanges for null instead of inspecting each field. Any
        // field added to PaymentMandatePendingChanges must be listed here, or a change to that
        // field alone would be discarded.
        return mandate.copy(
            pendingChanges = newPendingChanges?.takeIf { c: PaymentMandatePendingChanges ->
                listOfNotNull(
                    c.initiatingPartyName,
                    c.ultimateCreditor,
                    c.description,
                    c.debtorName,
                    c.ultimateDebtorName,
                    c.amount,
                    c.frequency,
                    c.startDate,
                    c.endDate,
                    c.automaticExtensionIndicator,
                    c.purpose,
                    c.maxAmount,
                    c.firstAmount,
                    c.lastAmount,
                    c.atPointInTime,
                    c.paymentsPerPeriod,
                    c.transferArrangement,
                    c.debtorReference,
                    c.firstPaymentDate,
                    c.lastPaymentDate,
                    c.paymentNotExecutedBefore
                ).isNotEmpty()
            }
        )
    }

    /**
     * Builds PaymentMandatePendingChanges from an amendment DTO. Fields that can be cleared become
     * RemovableField values, decoded from sentinels. Other fields are copied or parsed directly,
     * and null means the amendment does not touch that field.
     */
    class PendingChangesMapper {

        // Sentinel values ("1000-01-01", "-", currency "ZZZ", 0) mark a field as removed.

        private fun countPerPeriodField(value: Int) = optionalIntField(value)

        /**
         * The sentinel end date becomes a removal. Any other value is parsed as an instant and
         * wrapped as a change.
         */
        private fun validityEndDateField(value: String) =
            if (value == "1000-01-01") RemovableField.removed() else RemovableField.changed(
                parseLocalDate(value)
            )

        /**
         * This parses a plain local date, not an instant, and is used for both first and last
         * payment dates. The sentinel date becomes a removal.
         */
        private fun firstDateField(value: String) =
            if (value == "1000-01-01") RemovableField.removed() else RemovableField.changed(
                parseLocalDateTime(value)
            )

        /**
         * A single dash clears the time; any other value must parse as an offset time.
         */
        private fun executedNotBeforeTimeField(value: String) =
            if (value == "-") RemovableField.removed() else RemovableField.changed(parseTime(value))

        /**
         * Shares the zero-means-removed rule with the count per period.
         */
        private fun pointInTimeField(value: Int) = optionalIntField(value)

        /**
         * The sentinel currency marks a removal whatever the amount is. Otherwise the amount
         * becomes a change, and if the amount itself is null the whole field is null, meaning no
         * change.
         */
        private fun amountField(dto: AmountDto) =
            if (dto.currency == "ZZZ") RemovableField.removed() else dto.amount?.let(RemovableField.Companion::changed)

        /**
         * Used for transfer arrangement: a dash clears it, and any other text, including an empty
         * string, is a change.
         */
        private fun stringField(value: String) =
            if (value == "-") RemovableField.removed() else RemovableField.changed(value)

        /**
         * Zero is a removal and anything else a change, so countPerPeriod 0 gives Removed and 3
         * gives Changed(3). A real value of zero therefore cannot be sent as a change.
         */
        private fun optionalIntField(value: Int) =
            if (value == 0) RemovableField.removed() else RemovableField.changed(value)

        /**
         * A missing nested info block gives null fields rather than an error. Frequency and
         * purpose reuse the companion tables, so unknown codes also read as no change. Start date
         * is a plain parsed instant and cannot express a removal.
         */
        fun toPendingChanges(
            dto: PendingActionAmendmentDto
        ) = PaymentMandatePendingChanges(
            initiatingPartyName = dto.paymentInitiatorInfo?.partyName,
            ultimateCreditor = dto.creditorInfo?.ultimatePartyName,
            description = dto.description,
            debtorName = dto.debtorInfo?.partyName,
            ultimateDebtorName = dto.debtorInfo?.ultimatePartyName,
            amount = dto.paymentInfo?.amount?.let(::amountField),
            maxAmount = dto.paymentInfo?.maxAmount?.let(::amountField),
            firstAmount = dto.paymentInfo?.firstAmount?.let(::amountField),
            lastAmount = dto.paymentInfo?.lastAmount?.let(::amountField),
            frequency = parseFrequency(dto.paymentInfo?.frequency),
            atPointInTime = dto.paymentInfo?.pointInTime?.let(::pointInTimeField),
            paymentsPerPeriod = dto.paymentInfo?.countPerPeriod?.let(::countPerPeriodField),
            startDate = dto.validityStartDate?.let(::parseLocalDate),
            endDate = dto.validityEndDate?.let(::validityEndDateField),
            automaticExtensionIndicator = dto.automaticExtensionIndicator,
            purpose = parsePurpose(dto.purposeCode),
            transferArrangement = dto.transferArrangement?.let(::stringField),
            debtorReference = dto.debtorInfo?.partyReference,
            firstPaymentDate = dto.paymentInfo?.firstDate?.let(::firstDateField),
            lastPaymentDate = dto.paymentInfo?.lastDate?.let(::firstDateField),
            paymentNotExecutedBefore = dto.paymentInfo?.executedNotBeforeTime?.let(
                ::executedNotBeforeTimeField
            )
        )
    }
}
