/*
 * Maps account types and payables to display resource ids and turns interest period codes into
 * readable labels. getIconId builds on iconId, and toPrettyPrintPeriodType returns the
 * AccountTypeHelper constants.
 */
@file:JvmName("AccountTypeHelperKt")

package au.com.valrevan.account.model.helper

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.InterestDetails
import au.com.valrevan.repository.payment.model.Payable
import app.core.getTitleRes
import app.core.toTitleCase
import app.resources5.ResourceIds

/**
 * The when has no else branch, so adding an AccountType fails to compile until it is mapped here.
 */
@StringRes
fun AccountType.getAccountNameId(): Int =
    when (this) {
        // MOT reuses the term deposit label instead of having its own.
        AccountType.MOT -> ResourceIds.accountNameTermDeposit

        // All three wealth variants share one label.
        AccountType.WEALTH -> ResourceIds.accountNameWealth
        AccountType.WEALTH_VISION_TRADING -> ResourceIds.accountNameWealth
        AccountType.WEALTH_WRAP -> ResourceIds.accountNameWealth

        AccountType.CREDIT_CARD -> ResourceIds.accountNameCreditCard
        AccountType.TERM_DEPOSIT -> ResourceIds.accountNameTermDeposit
        AccountType.MORTGAGE -> ResourceIds.accountNameMortgage
        AccountType.SAVINGS -> ResourceIds.accountNameSavings
        AccountType.BOS -> ResourceIds.accountNameBos
        AccountType.TRANSACTION -> ResourceIds.accountNameTransaction
        AccountType.OFFSET -> ResourceIds.accountNameOffset
        AccountType.CMA -> ResourceIds.accountNameCma
        AccountType.CAR_LOAN -> ResourceIds.accountNameCarLoan
    }

val AccountType.iconId: Int
    @DrawableRes
    get() = getTitleRes()

/**
 * Only the exact codes FINANCIAL_YEAR and MONTH get fixed labels. Any other code is title-cased,
 * and a null code gives the empty string.
 */
fun InterestDetails.toPrettyPrintPeriodType(): String =
    if (periodType == "FINANCIAL_YEAR") {
        AccountTypeHelper.FINANCIAL_YEAR
    } else if (periodType == "MONTH") {
        AccountTypeHelper.MONTH
    } else {
        periodType?.toTitleCase() ?: AccountTypeHelper.EMPTY
    }

/**
 * Only Account instances get an icon; any other Payable yields 0 rather than a resource id.
 */
@DrawableRes
fun Payable.getIconId(): Int =
    when (this) {
        is Account -> accountTypeEnum.iconId
        else -> 0
    }
