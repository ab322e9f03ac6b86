/*
 * Fetches accounts from the view model's account repository and returns the accountList read from
 * the c() result.
 */
package payto.viewmodel

import Dw.c
import au.com.valrevan.repository.accounts.model.Account

suspend fun PayToAgreementDetailsViewModel.loadAccounts(): ArrayList<Account> {
        val wrappedAccounts = accountRepository.getAccounts().c()
        return wrappedAccounts.accountList
    }
