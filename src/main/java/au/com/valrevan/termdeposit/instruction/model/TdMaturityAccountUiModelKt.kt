@file:JvmName("TdMaturityAccountUiModelKt")

package au.com.valrevan.termdeposit.instruction.model

import accountutil.getMaturityDateOrEmpty

import accounts2.getNicknameOrProduct

import accounts2.getTruncatedName

import au.com.valrevan.repository.accounts.model.Account

import termdeposit.TermDepositDateFormatter

/**
 * Converts Account with maturity date where hardcoded cutoff time is used
 */
fun Account.toTdMaturityUiAccountDateWithHardcodedCutoffTime(): TdMaturityAccountUiModel =
    TdMaturityAccountUiModel(
        accountId = this.id,
        resourceId = this.resourceId,
        displayName = this.getNicknameOrProduct(),
        displayNickName = this.getTruncatedName(-1),
        bsb = this.mBsb.orEmpty(),
        accountNumber = this.accountNumber.orEmpty(),
        maturityDate = TermDepositDateFormatter
            .toUiDate(this.getMaturityDateOrEmpty()),
        nominatedAccount = NominatedAccountUiModel.from(this.nominatedAccounts)
    )
