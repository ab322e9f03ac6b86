/*
 * Converts the nested detail, loan account, repayment and amount DTOs into their models. Each
 * converter builds its model from the next one down: a detail holds repayments and loan accounts,
 * a loan account holds repayments, and a repayment holds an amount. Converters that take a
 * nullable DTO return null for null input, so a missing branch stays missing rather than failing.
 * QuabeZaMapper only forwards to the detail extension.
 */
package app.quabeza.mapping

import au.com.valrevan.repository.quabeza.model.FaAmount
import au.com.valrevan.repository.quabeza.model.FaDetail
import au.com.valrevan.repository.quabeza.model.FaLoanAccount
import au.com.valrevan.repository.quabeza.model.FaRepayment
import com.valrevan.service.api.quabeza.model.FaAmountDto
import com.valrevan.service.api.quabeza.model.FaDetailDto
import com.valrevan.service.api.quabeza.model.FaLoanAccountDto
import com.valrevan.service.api.quabeza.model.FaRepaymentDto

fun FaDetailDto.toFaDetail(): FaDetail =
    FaDetail(
        term = term,
        programType = faProgramType,
        repayment = toFaRepayment(faRepayment),
        indicativeOngoingRepayment = toFaRepayment(indicativeOngoingRepayment),
        facilityLoanAccounts = facilityLoanAccounts?.map { toFaLoanAccount(it) },
    )

fun toFaAmount(dto: FaAmountDto?): FaAmount? =
    dto?.let { FaAmount(amount = it.amount, currency = it.currency) }

/**
 * Needs a non-null DTO, but each of its three repayments may still map to null.
 */
fun toFaLoanAccount(dto: FaLoanAccountDto): FaLoanAccount =
    FaLoanAccount(
        resourceId = dto.resourceId,
        faRepayment = toFaRepayment(dto.faRepayment),
        currentRepayment = toFaRepayment(dto.currentRepayment),
        indicativeOngoingRepayment = toFaRepayment(dto.indicativeOngoingRepayment),
    )

fun toFaRepayment(dto: FaRepaymentDto?): FaRepayment? =
    dto?.let {
        FaRepayment(
            arrangementStartDate = it.arrangementStartDate,
            arrangementEndDate = it.arrangementEndDate,
            repaymentAmount = toFaAmount(it.repaymentAmount),
            frequency = it.frequency,
        )
    }

/** The same mapping, called as QuabeZaMapper.toFaDetail(dto). */
object QuabeZaMapper {
    fun toFaDetail(dto: FaDetailDto): FaDetail = dto.toFaDetail()
}
