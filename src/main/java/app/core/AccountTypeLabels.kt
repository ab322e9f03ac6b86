/*
 * Maps each account type to an IconResources entry; BOS shares one with savings, offset with
 * transaction, and all three wealth kinds share one.
 */
package app.core

import au.com.valrevan.repository.accounts.model.AccountType
import icons.IconResources

/**
 * The when has no else branch, so a new AccountType constant won't compile until it is given an
 * entry here.
 */
fun AccountType.getTitleRes() = when (this) {
    AccountType.BOS, AccountType.SAVINGS -> IconResources.savings
    AccountType.CREDIT_CARD -> IconResources.creditCard
    AccountType.MORTGAGE -> IconResources.mortgage
    AccountType.OFFSET, AccountType.TRANSACTION -> IconResources.transaction
    AccountType.CAR_LOAN -> IconResources.carLoan
    AccountType.CMA -> IconResources.cma
    AccountType.WEALTH, AccountType.WEALTH_VISION_TRADING, AccountType.WEALTH_WRAP -> IconResources.wealth
    AccountType.TERM_DEPOSIT -> IconResources.termDeposit
    AccountType.MOT -> IconResources.mot
}
