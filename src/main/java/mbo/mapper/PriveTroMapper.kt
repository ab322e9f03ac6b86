/*
 * Translates an omnichannel account DTO into the PriveTro domain model in a single expression.
 * Each nested DTO section is mapped only when present, so a missing section leaves the matching
 * field null rather than an empty object. Nested parts such as status, grace period and nominated
 * accounts are handed to shared mappers from the account and quabeza mapping packages. Enum-like
 * strings go through parse or fromValue helpers on the model types.
 */
package mbo.mapper

import app.account.mapper.mapAccountStatus
import app.account.mapper.mapDefaultInstruction
import app.account.mapper.mapGracePeriod
import app.account.mapper.mapInterestPaymentInstruction
import app.account.mapper.mapMaturityInstruction
import app.account.mapper.mapNominatedAccount
import app.instruction.TermDepositInvestmentTerm
import app.instruction.RolloverTerm as TermDepositRolloverTerm
import app.quabeza.mapping.toFaDetail
import au.com.valrevan.repository.quabeza.model.FaDetailByFacility
import au.com.valrevan.repository.quabeza.model.FaStatus
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.repository.omnichannel.account.OmniTermDeposit
import com.valrevan.service.api.omnichannel.account.PriveTroDto
import java.math.BigDecimal

/**
 * Suppresses the complexity warning that the many null-safe branches below trigger. Ledger and
 * available balance amounts, and the facility limit, are converted to BigDecimal, while accrued
 * interest amounts are copied without conversion. A quabeza case with a null status passes an
 * empty string to FaStatus.fromValue, so fromValue never receives null. Entitlement actions use
 * mapNotNull, so any action that Entitlement.parse returns null for is dropped, and the resulting
 * list can be shorter than actions.
 */
@Suppress("ComplexMethod")
internal fun PriveTroDto.toPriveTro() =
    PriveTro(
        resourceId = resourceId,
        accountNumber = accountNumber,
        bsbCode = bsb?.bsbCode,
        isOpen = isOpen,
        openDate = openDate,
        accountName = name?.accountName,
        accountNameShort = name?.accountNameShort,
        nickname = name?.nickname,
        status = status?.let { it.mapAccountStatus() },
        product = product?.let { productDto ->
            PriveTro.Product(
                productCode = productDto.productCode,
                productType = productDto.productType,
                productShortName = productDto.productShortName,
                productSubCategory = PriveTro.ProductSubCategory.parse(productDto.productSubCategory),
            )
        },
        permissions = permissions?.let { permissionsDto ->
            PriveTro.Permissions(isTransactable = permissionsDto.isTransactable)
        },
        position = position?.let { positionDto ->
            PriveTro.Position(
                ledgerBalance = positionDto.ledgerBalance?.amount?.let { BigDecimal(it) },
                availableBalance = positionDto.availableBalance?.amount?.let { BigDecimal(it) },
            )
        },
        facility = facility?.let { facilityDto ->
            PriveTro.Facility(
                resourceId = facilityDto.resourceId,
                facilityNumber = facilityDto.facilityNumber,
                facilityName = facilityDto.facilityName,
                email = facilityDto.email,
                bbFacilityLimit = facilityDto.bbFacilityLimit?.let { BigDecimal(it) },
                quabeZaCases = facilityDto.quabeZaCases?.map { caseDto ->
                    FaDetailByFacility.QuabeZaCase(
                        status = FaStatus.fromValue(caseDto.status ?: ""),
                        endDate = caseDto.endDate,
                        faDetails = caseDto.faDetails?.toFaDetail(),
                    )
                },
            )
        },
        tfnAbnStatus = withholdingTaxStatus?.let { dto ->
            PriveTro.TfnAbnStatusDetails(
                status = PriveTro.TfnAbnStatusId.parse(dto.status),
            )
        },
        interest = interest?.let { interestDto ->
            PriveTro.Interest(
                depositRate = interestDto.depositRate,
                accruedCreditInterest = interestDto.accruedCreditInterest?.amount,
                accruedDebitInterest = interestDto.accruedDebitInterest?.amount,
            )
        },
        loan = loan?.let { loanDto ->
            PriveTro.Loan(
                contractualMaturityDate = loanDto.contractualMaturityDate,
            )
        },
        termDeposit = termDeposit?.let { termDepositDto ->
            OmniTermDeposit(
                maturityDate = termDepositDto.maturityDate,
                investmentTerm = termDepositDto.investmentTerm?.let {
                    // The investment term's value and unit are copied unchanged, and a null
                    // investmentTerm leaves the field null instead of producing an empty term.
                    TermDepositInvestmentTerm(
                        value = it.value,
                        unit = it.unit,
                    )
                },
                instruction = termDepositDto.instruction?.let {
                    // The raw instruction is parsed only when non-null, so
                    // PriveTro.TermDepositMaturityInstruction.parse is never called with null
                    // here.
                    PriveTro.TermDepositMaturityInstruction.parse(it)
                },
                rolloverTerm = termDepositDto.rolloverTerm?.let {
                    // TermDepositRolloverTerm is the imported alias of RolloverTerm and is built
                    // from the same value and unit pair as the investment term. Each element of
                    // maturityInstructions is mapped in order, so the list keeps its length.
                    TermDepositRolloverTerm(
                        value = it.value,
                        unit = it.unit,
                    )
                },
                startDate = termDepositDto.startDate,
                gracePeriod = termDepositDto.gracePeriod?.mapGracePeriod(),
                interestPaymentInstruction = termDepositDto.interestPaymentInstruction?.mapInterestPaymentInstruction(),
                maturityInstructions = termDepositDto.maturityInstructions?.map { it.mapMaturityInstruction() },
                defaultInstruction = termDepositDto.defaultInstruction?.mapDefaultInstruction(),
            )
        },
        nominatedAccounts = nominatedAccounts?.let { nominatedAccounts ->
            PriveTro.NominatedAccounts(
                creditInterest = nominatedAccounts.creditInterest?.let {
                    // The credit interest account copies number, bsb and name directly, whereas
                    // allNominatedAccounts below uses mapNominatedAccount instead.
                    PriveTro.NominatedAccount(
                        number = it.number,
                        bsb = it.bsb,
                        name = it.name,
                    )
                },
                drArrearsInterest = nominatedAccounts.drArrearsInterest?.let {
                    // Built exactly like the credit interest account, and null on its own whenever
                    // drArrearsInterest is absent.
                    PriveTro.NominatedAccount(
                        number = it.number,
                        bsb = it.bsb,
                        name = it.name,
                    )
                },
                allNominatedAccounts = nominatedAccounts.allNominatedAccounts?.map {
                    // Every entry is mapped with mapNominatedAccount, keeping the list order, and
                    // a null source list stays null rather than becoming empty.
                    it.mapNominatedAccount()
                },
            )
        },
        entitlements = entitlements?.actions?.mapNotNull { entitlement -> PriveTro.Entitlement.parse(entitlement) },
    )
