/*
 * Builds the labelled detail rows shown for one account. The product subcategory picks an ordered
 * list of field specs, and each spec's field type is turned into a label and a value. Each row
 * travels with its spec's optional flag until the filter step, which drops optional rows that have
 * a null value. A null account yields an empty list.
 */
package mbo.accounts.viewmodel

import app.util3.ImmutableList
import app.util3.ResourceProvider
import app.util3.DateUtils.convertDateWithZones
import accounts.ui.PriveTroDetailItemData
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.repository.omnichannel.account.PriveTro.ProductSubCategory
import mbo.accounts.viewmodel.AccountDetailFieldType.*
import repository.combineBsbAccount
import repository.formatSeparators
import app.core.nullIfBlank

// Fields flagged with `true` are optional and are left out when they have no value.
internal fun fieldSpecsFor(account: PriveTro?): List<AccountDetailField> = when (account?.product?.productSubCategory) {
    // Transaction and investment accounts share one list, and its interest rate row is optional.
    ProductSubCategory.TRANSACTION,
    ProductSubCategory.INVESTMENT -> listOf(
        AccountDetailField(SHORT_NAME),
        AccountDetailField(FULL_NAME),
        AccountDetailField(TYPE),
        AccountDetailField(EMAIL, true),
        AccountDetailField(FACILITY),
        AccountDetailField(DATE_OPENED),
        AccountDetailField(CREDIT_INTEREST_REDIRECTION, true),
        AccountDetailField(DEBIT_INTEREST_REDIRECTION, true),
        AccountDetailField(TFN_ABN_STATUS),
        AccountDetailField(INTEREST_RATE, true),
    )
    // Loans add LIMIT and EXPIRY_DATE as required rows but have no credit interest redirection or
    // interest rate rows.
    ProductSubCategory.LOANS -> listOf(
        AccountDetailField(SHORT_NAME),
        AccountDetailField(FULL_NAME),
        AccountDetailField(TYPE),
        AccountDetailField(EMAIL, true),
        AccountDetailField(FACILITY),
        AccountDetailField(DATE_OPENED),
        AccountDetailField(LIMIT),
        AccountDetailField(EXPIRY_DATE),
        AccountDetailField(DEBIT_INTEREST_REDIRECTION, true),
        AccountDetailField(TFN_ABN_STATUS),
    )
    // Has the same rows as loans but without LIMIT or EXPIRY_DATE.
    ProductSubCategory.REG_TRUST -> listOf(
        AccountDetailField(SHORT_NAME),
        AccountDetailField(FULL_NAME),
        AccountDetailField(TYPE),
        AccountDetailField(EMAIL, true),
        AccountDetailField(FACILITY),
        AccountDetailField(DATE_OPENED),
        AccountDetailField(DEBIT_INTEREST_REDIRECTION, true),
        AccountDetailField(TFN_ABN_STATUS),
    )
    // Term, maturity date and maturity instructions are required here, so they show even when
    // their values are null.
    ProductSubCategory.TERM_DEPOSIT -> listOf(
        AccountDetailField(SHORT_NAME),
        AccountDetailField(FULL_NAME),
        AccountDetailField(TYPE),
        AccountDetailField(EMAIL, true),
        AccountDetailField(FACILITY),
        AccountDetailField(DATE_OPENED),
        AccountDetailField(CREDIT_INTEREST_REDIRECTION, true),
        AccountDetailField(DEBIT_INTEREST_REDIRECTION, true),
        AccountDetailField(TFN_ABN_STATUS),
        AccountDetailField(INTEREST_RATE, true),
        AccountDetailField(TERM),
        AccountDetailField(MATURITY_DATE),
        AccountDetailField(MATURITY_INSTRUCTIONS),
    )
    else -> listOf(
        AccountDetailField(SHORT_NAME),
        AccountDetailField(FULL_NAME),
        AccountDetailField(TYPE),
        AccountDetailField(EMAIL, true),
        AccountDetailField(FACILITY),
        AccountDetailField(DATE_OPENED),
        AccountDetailField(CREDIT_INTEREST_REDIRECTION, true),
        AccountDetailField(DEBIT_INTEREST_REDIRECTION, true),
        AccountDetailField(TFN_ABN_STATUS),
        AccountDetailField(INTEREST_RATE, true),
        AccountDetailField(TERM, true),
        AccountDetailField(MATURITY_DATE, true),
        AccountDetailField(MATURITY_INSTRUCTIONS, true),
    )
}

/**
 * Converts the receiver into rows in the same order as fieldSpecsFor returns them, keeping
 * required rows even when their value is null.
 */
internal fun PriveTro?.toDisplayFields(
    stringProvider: ResourceProvider,
): ImmutableList<PriveTroDetailItemData> {
    // A null receiver returns before any label is looked up through stringProvider.
    val account = this ?: return ImmutableList(listOf())
    val fields = fieldSpecsFor(account)

    // Each pair holds the row and its spec's optional flag; the flag is removed once filtering is
    // done.
    return ImmutableList(
        fields.map { spec ->
            spec.let { field ->
                field.fieldType.toFormattedValue(account, stringProvider) to field.isOptional
            }
        }.filterShowingFieldsWithValues()
            .map { (data, _) -> data }
    )
}

/**
 * Drops a row only when it is optional and its value is null. For example, EMAIL with no facility
 * is dropped, while FACILITY with no facility is kept with a null value.
 */
private fun List<Pair<PriveTroDetailItemData, Boolean>>.filterShowingFieldsWithValues() =
    filter { (data, optional) ->
        !(data.fieldValue == null && optional)
    }

private fun AccountDetailFieldType.toFormattedValue(
    account: PriveTro,
    stringProvider: ResourceProvider,
): PriveTroDetailItemData {
    // The label is resolved once, before the branch, so every field type gets it the same way.
    val fieldName = getFieldName(stringProvider)
    // The when has no else branch, so a new field type needs its own branch here before this will
    // compile.
    return when (this) {
        SHORT_NAME -> PriveTroDetailItemData(fieldName, account.nickname)

        FULL_NAME -> PriveTroDetailItemData(
            fieldName,
            when {
                // Null only when both names are missing; otherwise the present names are joined
                // with a space, so accountName "Smith" with no short name gives "Smith".
                account.accountName == null
                    && account.accountNameShort == null -> null

                else -> listOfNotNull(account.accountName, account.accountNameShort).joinToString(separator = " ")
            }
        )

        TYPE -> PriveTroDetailItemData(fieldName, account.product?.productShortName)

        EMAIL -> PriveTroDetailItemData(fieldName, account.facility?.email)

        // Joins the facility number and name with " - ". The third argument is the
        // formatSeparators form of the same string, and it is null whenever the value is null.
        FACILITY -> account.facility?.let { facility ->
            nullIfBlank(listOfNotNull(facility.facilityNumber, facility.facilityName).joinToString(" - "))
        }.let { value ->
            PriveTroDetailItemData(fieldName, value, value?.let { it.formatSeparators() })
        }

        // The open date is expected in yyyy-MM-dd form, as toFormattedDate requires.
        DATE_OPENED -> PriveTroDetailItemData(
            fieldName,
            account
                .openDate?.toFormattedDate()
        )

        LIMIT -> PriveTroDetailItemData(fieldName, account.facility?.getFormattedLimit())

        // For loans, the expiry date comes from the loan's contractual maturity date.
        EXPIRY_DATE ->
            PriveTroDetailItemData(
                fieldName,
                account
                    .loan
                    ?.contractualMaturityDate
                    ?.toFormattedDate()
            )

        // The plain let runs even when the safe-call chain is null, so a missing nomination still
        // yields a row whose value and third argument are both null.
        CREDIT_INTEREST_REDIRECTION ->
            account.nominatedAccounts?.creditInterest?.formatBsbAccount().let { value ->
                PriveTroDetailItemData(fieldName, value, value?.let { it.formatSeparators() })
            }

        // Same as above, but uses the drArrearsInterest nomination.
        DEBIT_INTEREST_REDIRECTION ->
            account.nominatedAccounts?.drArrearsInterest?.formatBsbAccount().let { value ->
                PriveTroDetailItemData(fieldName, value, value?.let { it.formatSeparators() })
            }

        TFN_ABN_STATUS ->
            PriveTroDetailItemData(fieldName, account.tfnAbnStatus?.status?.description)

        // A zero rate is shown as no value.
        INTEREST_RATE -> PriveTroDetailItemData(
            fieldName,
            account.interest?.formatInterestRatePercentage()?.takeIf { rate ->
                rate.replace(" ", "") != "0.00%"
            }?.plus(" pa")
        )

        TERM -> PriveTroDetailItemData(fieldName, account.termDeposit?.investmentTerm?.describe())

        MATURITY_DATE -> PriveTroDetailItemData(fieldName, account.termDeposit?.maturityDate?.toFormattedDate())

        MATURITY_INSTRUCTIONS -> PriveTroDetailItemData(
            fieldName,
            account
                .termDeposit
                ?.formatDescription()
        )
    }
}

// Name on the first line, BSB and account number on the second; null when there is neither BSB nor number.
private fun PriveTro.NominatedAccount.formatBsbAccount(): String? =
    combineBsbAccount(bsb, number).let { combined ->
        listOfNotNull(name, combined).joinToString("\n").takeIf { bsb != null || number != null }
    }

/**
 * Reformats a yyyy-MM-dd string into the dd MMM yyyy pattern through convertDateWithZones.
 */
private fun String.toFormattedDate(): String =
    convertDateWithZones(this, "yyyy-MM-dd", "dd MMM yyyy")
