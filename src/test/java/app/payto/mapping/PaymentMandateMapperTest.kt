/*
 * Tests how PaymentMandateMapper turns a mandate DTO into a PaymentMandate. It covers the state
 * chosen from the status, next status, last client action and the authorisation flags, and the
 * pending changes taken from an amendment. The dto helper sets most fields to null and varies only
 * those a test needs, with defaults of description "Gym" and id "mandate-1". The state rules
 * checked are: authorisation required wins over the next status; for ACTIVE, the last client
 * action is read before the next status; and CREATED with a next status of CANCELLED needs
 * authExpired to count as expired. An amendment yields only the fields that differ from the
 * mandate, and none when nothing differs. A mandate with no id throws MessageException.
 */
package app.payto.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.payto.model.PaymentMandate
import com.valrevan.service.api.payto.model.AmountDto
import com.valrevan.service.api.payto.model.PaymentInfoDto
import com.valrevan.service.api.payto.model.PaymentMandateDto
import com.valrevan.service.api.payto.model.PendingActionAmendmentDto
import com.valrevan.service.api.payto.model.PendingActionDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

class PaymentMandateMapperTest {

    private val mapper = PaymentMandateMapper()

    /**
     * Every parameter except status has a default, so each test names only the fields it cares
     * about.
     */
    private fun dto(
        status: String?,
        nextStatus: String? = null,
        lastClientAction: String? = null,
        authRequired: Boolean? = null,
        authExpired: Boolean? = null,
        pendingActions: List<PendingActionDto>? = null,
        description: String? = "Gym",
        paymentInfo: PaymentInfoDto? = null,
        id: String? = "mandate-1"
    ) = PaymentMandateDto(
        id = id,
        status = status,
        type = null,
        purposeCode = null,
        accountIdentification = null,
        accountIdentificationIssuer = null,
        description = description,
        shortDescription = null,
        pendingActionExpiry = null,
        validityStartDate = null,
        validityEndDate = null,
        transferArrangement = null,
        automaticExtensionIndicator = null,
        debtorInfo = null,
        creditorInfo = null,
        paymentInitiatorInfo = null,
        paymentInfo = paymentInfo,
        nextPaymentDate = null,
        alertId = null,
        activityId = null,
        authRequired = authRequired,
        authExpired = authExpired,
        nextStatus = nextStatus,
        nextStatusInitiatedBy = null,
        lastClientAction = lastClientAction,
        oppInitiatedBy = null,
        oppSource = null,
        oppInitiatedName = null,
        actionedByMac = null,
        debtorAccountStatus = null,
        transitionError = null,
        reasonError = null,
        lastUpdated = null,
        pendingActions = pendingActions
    )

    /**
     * Maps the DTO and keeps only the resulting state.
     */
    private fun state(dto: PaymentMandateDto) = mapper.toPaymentMandate(dto).state

    @Test
    fun authorisationRequiredWinsOverNextStatus() {
        // The mandate is CREATED, needs authorisation and has CANCELLED as its next status. The
        // authorisation flag decides the state.
        assertEquals(
            PaymentMandate.State.CREATED_REQUIRE_AUTH,
            state(dto("CREATED", nextStatus = "CANCELLED", authRequired = true))
        )
    }

    @Test
    fun activeReadsLastClientActionBeforeNextStatus() {
        // The AMEND client action gives a pending amendment even though the next status is
        // CANCELLED.
        assertEquals(
            PaymentMandate.State.ACTIVE_PENDING_AMEND,
            state(dto("ACTIVE", nextStatus = "CANCELLED", lastClientAction = "AMEND"))
        )
        // With no client action, the CANCELLED next status gives a pending cancel.
        assertEquals(PaymentMandate.State.ACTIVE_PENDING_CANCEL, state(dto("ACTIVE", nextStatus = "CANCELLED")))
        // A next status other than CANCELLED leaves the mandate simply ACTIVE.
        assertEquals(PaymentMandate.State.ACTIVE, state(dto("ACTIVE", nextStatus = "OTHER")))
    }

    @Test
    fun createdWithoutAKnownExpiryIsUnknown() {
        // The second positional argument is the next status. With authExpired true, the state is
        // pending expired.
        assertEquals(PaymentMandate.State.CREATED_PENDING_EXPIRED, state(dto("CREATED", "CANCELLED", authExpired = true)))
        // The same statuses with authExpired left null give UNKNOWN.
        assertEquals(PaymentMandate.State.UNKNOWN, state(dto("CREATED", "CANCELLED")))
    }

    @Test
    fun amendmentRepeatingCurrentValuesIsNoPendingChange() {
        // The amendment's description equals the mandate's default "Gym".
        val amendment = PendingActionDto(
            type = "AMEND",
            pendingActionId = "pa-1",
            details = PendingActionDto.Details(PendingActionAmendmentDto(description = "Gym"))
        )

        val mandate = mapper.toPaymentMandate(dto("ACTIVE", authRequired = true, pendingActions = listOf(amendment)))

        // The pending action id is taken even though nothing in the amendment changes.
        assertEquals("pa-1", mandate.pendingActionId)
        // An amendment that only repeats current values gives no pending changes at all.
        assertNull(mandate.pendingChanges)
    }

    @Test
    fun amendmentKeepsOnlyTheChangedFields() {
        // The description repeats "Gym", but the amount is different.
        val amendment = PendingActionDto(
            type = "AMEND",
            details = PendingActionDto.Details(
                PendingActionAmendmentDto(
                    description = "Gym",
                    paymentInfo = PaymentInfoDto(amount = AmountDto("AUD", BigDecimal("60")))
                )
            )
        )

        // The mandate's amount is 50 and the amendment's is 60.
        val changes = mapper.toPaymentMandate(
            dto(
                "ACTIVE",
                authRequired = true,
                pendingActions = listOf(amendment),
                paymentInfo = PaymentInfoDto(amount = AmountDto("AUD", BigDecimal("50")))
            )
        ).pendingChanges

        // The unchanged description is dropped from the changes.
        assertNull(changes?.description)
        // Only the new amount of 60 is kept.
        assertEquals(BigDecimal("60"), changes?.amount?.value)
    }

    @Test(expected = MessageException::class)
    fun mandateWithoutIdIsRefused() {
        // The id is set to null, which makes the mapper throw.
        mapper.toPaymentMandate(dto("ACTIVE", id = null))
    }
}
