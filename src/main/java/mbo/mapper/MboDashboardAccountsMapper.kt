/*
 * Builds dashboard accounts from their DTO, converting the favourite and all-accounts connections
 * with toAccountsPage and leaving each null when absent.
 */
package mbo.mapper

import au.com.valrevan.mbo.repository.account.model.MboDashboardAccounts
import au.com.valrevan.mbo.service.api.account.model.MboDashboardAccountsDto

internal fun MboDashboardAccountsDto.toMboDashboardAccounts(): MboDashboardAccounts =
    MboDashboardAccounts(
        favouriteAccounts = favouriteAccounts?.toAccountsPage(),
        allAccounts = allAccounts?.toAccountsPage(),
    )
