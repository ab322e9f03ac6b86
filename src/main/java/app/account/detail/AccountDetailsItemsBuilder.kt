/*
 * Builds the ordered rows of an account details screen from one AccountInformation: account
 * identity rows, then repayment rows, then interest rows. The public buildItems is the only entry
 * point, and it joins three private section builders in that fixed order. Rows that depend on
 * other screens' logic come from constructor callbacks, which append limit, address, email and CDR
 * rows in place. The repayment section also looks up the linked direct-debit accounts in the
 * account list, and it sets a class-level edit flag on RepaymentDetailsItem while building.
 */
package app.account.detail

import app.account.format.AccountFormatter as AccountNumberDisplay
import accounts2.getTruncatedName
import accountutil.findAccountByBsbAndNumber
import accountutil.AccountUtils.Companion.formatAccount
import accountutil.formatBalance
import accountutil.isLocVariable

import accountutil.joinBorrowerNames
import android.content.res.Resources
import app.resources5.R
import app.util3.DateUtils.convertDateWithZones
import app.util3.toCurrencyString
import au.com.valrevan.account.model.AccountInformation
import au.com.valrevan.account.model.helper.toPrettyPrintPeriodType
import au.com.valrevan.account.view.item.InterestDetailsItem
import au.com.valrevan.account.view.item.RepaymentDetailsItem
import au.com.valrevan.account.view.item.RepaymentDetailsTooltipItem
import au.com.valrevan.accountv2.view.item.AccountDetailsAccountNameItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.DirectDebitDetail
import au.com.valrevan.repository.quabeza.model.FaStatus
import au.com.valrevan.transaction.view.item.AccNicknameTransactionItem
import au.com.valrevan.widget.item.HeaderValueTransactionItem
import java.math.BigDecimal
import kotlin.math.abs
import app.core.capitalizeFirst as capitalize
import app.core.formatBsb
import app.address2.toTitleCase

/**
 * The callbacks are invoked in the order they appear here, and each one's rows land at that point
 * in the account section. isDDSetupEnabled only affects the repayment edit flag, and
 * linxOutgoingBsb is shown as the origin BSB for redraw accounts.
 */
class AccountDetailsItemsBuilder(
    private val resources: Resources,
    private val onCreateAccountLimitItem: (AccountInformation) -> List<BaseItem<*, *>>,
    private val onCreateAddressItems: (AccountInformation, Boolean, String?) -> List<BaseItem<*, *>>,
    private val onCreateEmailItem: (AccountInformation) -> List<BaseItem<*, *>>,
    private val onAddCdrItems: MutableList<BaseItem<*, *>>.(
        AccountInformation,
        String?,
    ) -> Unit,
    private val isDDSetupEnabled: Boolean,
    private val linxOutgoingBsb: String,
) {
    /**
     * Created once from the same resources; it is used only for the interest-only repayment amount
     * row.
     */
    private val repaymentItemFactory = RepaymentDetailsItemFactory(resources)

    /**
     * Produces the identity section: product name, nickname, name, callback rows, then redraw BSBs
     * and borrowers when present.
     */
    private fun buildAccountItems(
        accountInformation: AccountInformation,
        isLiveChatSupported: Boolean,
    ): List<BaseItem<*, *>> = accountInformation.account.let { account ->
        buildList {
            add(
                HeaderValueTransactionItem(
                    R.string.accounts_v2_account_product_name,
                    account.product.productName?.capitalize(),
                ),
            )
            add(AccNicknameTransactionItem(account.nickname))

            // When the formatter reports a displayable number, name and formatted BSB/account
            // number share one combined row; otherwise only the name is shown under the plain
            // account-name label.
            if (AccountNumberDisplay.hasDisplayableNumber(account)) {
                add(
                    AccountDetailsAccountNameItem(
                        account.accountName?.capitalize(),
                        account.formatBsbAccountNumber(),
                    ),
                )
            } else {
                add(
                    HeaderValueTransactionItem(
                        R.string.accounts_v2_account_name,
                        account.accountName?.capitalize(),
                    ),
                )
            }

            // The three callbacks return lists that are appended as-is, so an empty list from any
            // of them simply adds nothing.
            addAll(onCreateAccountLimitItem.invoke(accountInformation))

            // The trailing null is passed for the callback's optional string argument.
            addAll(onCreateAddressItems.invoke(accountInformation, isLiveChatSupported, null))

            addAll(onCreateEmailItem.invoke(accountInformation))

            // onAddCdrItems is an extension lambda, so passing this gives it the list being built
            // as receiver and it appends its rows directly, here after the email rows.
            onAddCdrItems.invoke(this, accountInformation, null)

            // Redraw accounts get two BSB rows: the account's own BSB as destination and the
            // injected outgoing BSB as origin.
            if (account.canRedraw()) {
                add(
                    HeaderValueTransactionItem(
                        R.string.accounts_v2_bsb_destination,
                        account.bsb.formatBsb(),
                    ),
                )
                add(
                    HeaderValueTransactionItem(
                        R.string.accounts_v2_bsb_origin,
                        linxOutgoingBsb.formatBsb(),
                    ),
                )
            }

            // No borrower row is added when the list is null or empty.
            account.borrowers?.let { borrowers ->
                if (borrowers.isNotEmpty()) {
                    add(
                        HeaderValueTransactionItem(
                            R.string.accounts_v2_borrower_name,
                            joinBorrowerNames(borrowers),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Formats the BSB and account number stored on a direct debit, used for both repayment and
     * charges debits. A null detail yields an empty string, which joinNameAndBsb then drops;
     * missing BSB or number fields are passed as empty strings and formatted as a MORTGAGE
     * account.
     */
    private fun bsbAccountFromCharges(details: DirectDebitDetail?): String =
        if (details == null) {
            ""
        } else {
            formatAccount(
                details.accountBsb ?: "",
                details.accountNumber ?: "",
                AccountType.MORTGAGE,
            )
        }

    /**
     * Returns the name on the first line and the BSB/account text on a second line. For name
     * "Home" and BSB text X it gives "Home\nX"; with an empty name it gives just X; with empty or
     * placeholder BSB text it gives only the name, or an empty string when both are missing.
     */
    private fun joinNameAndBsb(accountName: String, bsbAccountNo: String): String {
        val fromName = buildString {
            if (accountName.isNotEmpty()) {
                append(accountName)
            }
            // "  |  " is what an empty BSB and account number format to
            if (bsbAccountNo.isNotEmpty() && bsbAccountNo != "  |  ") {
                // The newline is added only when a name was written first, so a BSB-only result
                // never starts with a blank line.
                if (isNotEmpty()) {
                    append('\n')
                }
                append(bsbAccountNo)
            }
        }
        return fromName
    }

    /**
     * Builds up to two rows, repayment-from first and charges-from second. Each value prefers the
     * account found in the account list, falling back to the details carried on the direct debit
     * itself, and a row is skipped when its joined text is empty.
     */
    private fun buildRepaymentDetails(
        chargesAccount: Account?,
        repaymentAccount: Account?,
        charges: DirectDebitDetail?,
        repayment: DirectDebitDetail?,
    ): List<RepaymentDetailsItem> =
        buildList {
            // Name precedence: the matched account's truncated name, then the direct debit's
            // accountName, then an empty string.
            val repaymentAccountName =
                repaymentAccount?.getTruncatedName() ?: repayment?.accountName ?: ""
            val chargesAccountName =
                chargesAccount?.getTruncatedName() ?: charges?.accountName ?: ""
            // The BSB text likewise prefers the matched account's formatting and only falls back
            // to the direct debit's own BSB and number when no account matched.
            val repaymentBsbAccount = repaymentAccount?.formatBsbAccountNumber()
                ?: bsbAccountFromCharges(repayment)
            val chargesBsbAccount = chargesAccount?.formatBsbAccountNumber()
                ?: bsbAccountFromCharges(charges)

            // We use a item view where we can display the account name and BSB account on two lines
            val repaymentAccountBsbText = joinNameAndBsb(repaymentAccountName, repaymentBsbAccount)
            if (repaymentAccountBsbText.isNotEmpty()) {
                add(
                    RepaymentDetailsItem(
                        resources.getString(R.string.accounts_v2_repayment_details_repayment_from),
                        repaymentAccountBsbText,
                    ),
                )
            }

            // We use a item view where we can display the account name and BSB account on two lines
            val chargesAccountBsbText = joinNameAndBsb(chargesAccountName, chargesBsbAccount)
            if (chargesAccountBsbText.isNotEmpty()) {
                add(
                    RepaymentDetailsItem(
                        resources.getString(R.string.accounts_v2_repayment_details_charges_from),
                        chargesAccountBsbText,
                    ),
                )
            }
        }

    /**
     * Builds the interest section. The previous-period and current-period charged rows are always
     * added; the accrued, saving, rate, margin and expiry rows appear only when their values
     * exist.
     */
    private fun buildInterestItems(accountInformation: AccountInformation): List<BaseItem<*, *>> =
        buildList {
            val interestCharged = accountInformation.interestBalance?.interestCharged
            val interestSaved = accountInformation.interestBalance?.interestSaved

            // The charged period type is inserted into the current-period label, with an empty
            // string when it is missing.
            val previousInterestPeriodType = interestCharged
                ?.toPrettyPrintPeriodType()
            add(
                InterestDetailsItem(
                    resources.getString(R.string.accounts_v2_previous_interest_charged),
                    interestCharged?.previousPeriod?.amount.formatBalance(),
                ),
            )
            add(
                InterestDetailsItem(
                    resources.getString(
                        R.string.accounts_v2_period_interest_charge_to_date,
                        previousInterestPeriodType ?: "",
                    ),
                    interestCharged?.currentPeriod?.amount.formatBalance(),
                ),
            )
            (accountInformation.interestBalance?.interestCharged?.accrued?.amount)?.let {
                // Accrued interest is shown only when an accrued amount is present.
                add(
                    InterestDetailsItem(
                        resources.getString(R.string.accounts_v2_accrued_interest),
                        it.toCurrencyString(),
                    ),
                )
            }

            // The total-saving row needs a previous-period saving amount. Its label uses the
            // lower-cased saving period type, or "month" when that type is missing.
            interestSaved?.previousPeriod?.amount?.let { previousTotalSaving ->
                val previousSavingsPeriod = interestSaved.periodType?.lowercase() ?: "month"
                add(
                    InterestDetailsItem(
                        resources.getString(
                            R.string.accounts_v2_total_saving,
                            previousSavingsPeriod,
                        ),
                        previousTotalSaving.formatBalance(),
                    ),
                )
            }

            // Rates are read from the first tier set whose category is "DEBIT", and only from its
            // first tier.
            val interestRateSet = accountInformation.interestRates?.tierSets?.firstOrNull {
                it.rateCategory == "DEBIT"
            }

            val tier0 = interestRateSet?.tiers?.firstOrNull()

            // Reference rate and margin rows are added only for a variable-rate DEBIT set, each
            // only when its tier value is present.
            if (interestRateSet?.isVariableRate() == true) {
                tier0?.referenceRate?.let {
                    add(
                        InterestDetailsItem(
                            resources.getString(R.string.accounts_v2_reference_rate),
                            "${it.toFloat()}% p.a.",
                        ),
                    )
                }

                // abs makes the margin display unsigned, so a tier value of -0.5 is shown as "0.5%
                // p.a.".
                tier0?.markupMarkdown?.let {
                    add(
                        InterestDetailsItem(
                            resources.getString(R.string.accounts_v2_mortgage_margin),
                            "${abs(it.toFloat())}% p.a.",
                        ),
                    )
                }
            }

            // Picks the label for the rate row. With both a rate type and a tier rate it uses the
            // mortgage-type label filled with the title-cased rate type; with only a rate it uses
            // the generic interest-rate label; without a rate there is no row.
            val labelResource = when {
                interestRateSet?.rateType != null && tier0?.rate != null -> {
                    resources.getString(
                        R.string.accounts_v2_mortgage_type,
                        interestRateSet.rateType.toTitleCase(),
                    )
                }

                tier0?.rate != null -> {
                    resources.getString(R.string.accounts_v2_interest_rate)
                }

                else -> {
                    null
                }
            }
            // A non-null label means a branch that checked tier0?.rate was taken, so tier0 is not
            // null inside this block.
            if (labelResource != null) {
                add(
                    InterestDetailsItem(
                        labelResource,
                        "${tier0!!.rate}% p.a.",
                    ),
                )
            }

            // The expiry date comes from the first "FIXED" tier set, which is looked up separately
            // and can be a different set from the DEBIT one used above.
            val fixedRateSet = accountInformation.interestRates?.tierSets?.firstOrNull {
                it.rateType == "FIXED"
            }

            // The expiry is converted from the yyyy-MM-dd pattern into dd MMM yyyy for display.
            fixedRateSet?.expiryDate?.let {
                add(
                    InterestDetailsItem(
                        resources.getString(R.string.accounts_v2_mortgage_tier_expiry),
                        convertDateWithZones(
                            it,
                            "yyyy-MM-dd",
                            "dd MMM yyyy",
                        ),
                    ),
                )
            }
        }

    /**
     * Matches a direct debit to an account in accountList by BSB and account number, substituting
     * empty strings when the debit or its fields are null; callers treat the result as possibly
     * null.
     */
    private fun findDebitAccount(accountInformation: AccountInformation, charges: DirectDebitDetail?) =
        accountInformation.accountList.findAccountByBsbAndNumber(
            charges?.accountBsb ?: "",
            charges?.accountNumber ?: "",
        )

    /**
     * The whole section is empty when there is no repayment. Otherwise it builds rows in this
     * order: repayment type and amount, next due date, repayments label, interest-only end date,
     * then the direct-debit account rows.
     */
    private fun buildRepaymentItems(
        accountInformation: AccountInformation,
        faStatus: FaStatus?,
    ): List<BaseItem<*, *>> = accountInformation.let { info ->
        val account = info.account
        buildList {
            info.repayment?.let { repayment ->
                RepaymentDetailsItem.isEditItemVisible = (
                    isDDSetupEnabled &&
                        account.accountType == "core_mortgages" && !account.isViewOnly()
                )

                val directDebits = repayment.directDebitDetails
                // This value is null when there are no direct debits and empty when none has the
                // "repayment" type; either case selects the set-up prompt label below.
                val repaymentDDExists =
                    directDebits?.filter { dd -> dd.directDebitType == "repayment" }

                // This outer label is the one shown in the your-repayments row further down, not
                // the amount text of the same name built inside the principal-and-interest branch.
                val repaymentText =
                    if (repaymentDDExists.isNullOrEmpty()) {
                        resources.getString(R.string.accounts_v2_repayment_set_up_repayments_label)
                    } else {
                        resources.getString(R.string.accounts_v2_repayment_label)
                    }

                // This block is skipped entirely when repaymentType is null. The type row uses
                // repaymentTypeLabel, which shows an empty value for unrecognised types.
                repayment.repaymentType?.let { repaymentType ->
                    add(
                        RepaymentDetailsItem(
                            resources.getString(R.string.accounts_v2_mortgage_repayment_type),
                            repaymentTypeLabel(repaymentType),
                        ),
                    )

                    // Variable line-of-credit accounts show a minimum monthly repayment instead of
                    // the type-specific amount. The return@let leaves only this inner let, so the
                    // later rows are still added.
                    if (account.isLocVariable() && repayment.repaymentAmount?.amount != null) {
                        add(
                            RepaymentDetailsItem(
                                resources.getString(R.string.accounts_v2_minimum_monthly_repayment),
                                repayment.repaymentAmount?.amount!!.toCurrencyString(),
                            ),
                        )
                        return@let
                    } else if (repaymentType == "principal_and_interest" &&
                        repayment.repaymentAmount?.amount != null
                    ) {
                        val repaymentAmountText =
                            (repayment.repaymentAmount?.amount ?: BigDecimal.ZERO).toCurrencyString()
                        // A frequency is title-cased and put in parentheses after the amount, for
                        // example amount text A with frequency F becomes "A (F)"; without a
                        // frequency the row shows the amount alone.
                        val repaymentFrequency = repayment.repaymentFrequency?.let {
                            "(${it.toTitleCase()})"
                        }
                        val repaymentText =
                            if (repaymentFrequency == null) {
                                repaymentAmountText
                            } else {
                                "$repaymentAmountText $repaymentFrequency"
                            }
                        // With a financial-assistance status of IN_PLACE, the amount is shown in a
                        // tooltip row carrying the deferred-payment copy; any other status,
                        // including null, gets a plain row with the same label.
                        if (faStatus == FaStatus.IN_PLACE) {
                            add(
                                RepaymentDetailsTooltipItem(
                                    "Repayment details",
                                    R.string.accounts_v2_monthly_payment_deferred,
                                    repaymentText,
                                    R.string.accounts_v2_monthly_payment_deferred_copy,
                                ),
                            )
                        } else {
                            add(
                                RepaymentDetailsItem(
                                    resources.getString(R.string.accounts_v2_monthly_payment_deferred),
                                    repaymentText,
                                ),
                            )
                        }
                        return@let
                    } else if (repaymentType == "interest_only" &&
                        repayment.repaymentAmount?.amount != null
                    ) {
                        val repaymentText =
                            (repayment.repaymentAmount?.amount ?: BigDecimal.ZERO).toCurrencyString()
                        // Interest-only amounts are delegated to the factory, which receives the
                        // account and faStatus to build the row.
                        add(
                            repaymentItemFactory.createRepaymentItem(
                                repaymentText,
                                account,
                                faStatus,
                            ),
                        )
                    }
                }

                // The next-due row is added for every repayment, whether or not a repayment type
                // was present.
                add(
                    RepaymentDetailsItem(
                        resources.getString(R.string.accounts_v2_next_repayment_due),
                        convertDateWithZones(
                            repayment.repaymentDueDate,
                            "yyyy-MM-dd",
                            "dd MMM yyyy",
                        ),
                    ),
                )

                add(
                    RepaymentDetailsItem(
                        resources.getString(R.string.accounts_v2_your_repayments_label),
                        repaymentText,
                    ),
                )

                // This reads the same repayment again from accountInformation; the end date row
                // needs both the interest_only type and an expiry date.
                val repayment = accountInformation.repayment
                if (repayment?.repaymentType == "interest_only" && repayment != null) {
                    repayment.expiryDate?.let { interestOnlyExpiryDate ->
                        add(
                            RepaymentDetailsItem(
                                resources.getString(R.string.accounts_v2_repayment_details_end_interest_only_date),
                                convertDateWithZones(
                                    interestOnlyExpiryDate,
                                    "yyyy-MM-dd",
                                    "dd MMM yyyy",
                                ),
                            ),
                        )
                    }
                }

                // Only the first "fee" debit and the first "repayment" debit are used, and each is
                // matched against the account list before the two account rows are built.
                directDebits?.let { dds ->
                    val chargesDD = dds.firstOrNull { it.directDebitType == "fee" }
                    val repaymentDD = dds.firstOrNull { it.directDebitType == "repayment" }

                    val chargesAccount = findDebitAccount(accountInformation, chargesDD)
                    val repaymentAccount = findDebitAccount(accountInformation, repaymentDD)

                    val addMe = buildRepaymentDetails(
                        chargesAccount,
                        repaymentAccount,
                        chargesDD,
                        repaymentDD,
                    )

                    if (addMe.isNotEmpty()) {
                        addAll(addMe)
                    }
                }
            }
        }
    }

    /**
     * Maps the two repayment type codes to display text; any other code gives an empty string.
     */
    private fun repaymentTypeLabel(repaymentType: String) =
        if (repaymentType == "principal_and_interest") {
            "Principal & interest"
        } else if (repaymentType == "interest_only") {
            "Interest only"
        } else {
            ""
        }

    /**
     * Public entry point that concatenates the account, repayment and interest sections in that
     * fixed order.
     */
    fun buildItems(
        accountInformation: AccountInformation,
        isLiveChatSupported: Boolean,
        faStatus: FaStatus?,
    ): Collection<BaseItem<*, *>> {
        return buildList {
            addAll(buildAccountItems(accountInformation, isLiveChatSupported))
            addAll(buildRepaymentItems(accountInformation, faStatus))
            addAll(buildInterestItems(accountInformation))
        }
    }
}
