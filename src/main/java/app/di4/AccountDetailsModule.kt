package app.di4

import accounts2.AccountApi
import analytics2.Analytics
import app.accounts.nickname.AccountNicknameEditPresenter
import app.accounts.nickname.AccountNicknamePresenter
import app.errors2.DefaultErrorHandler
import au.com.valrevan.repository.accounts.model.Account
import reactive.Scheduler

/**
 * The nickname dialog's module: the account whose nickname is edited and the names it may not
 * take. Its presenter saves the nickname through the accounts repository.
 */
class AccountDetailsModule(
    private val account: Account?,
    private val blackListedItems: Set<String>?
) {

    /** The dialog is always created with an account (see UpdateNicknameDialogFragment.newInstance). */
    fun providePresenter(
        accountsRepository: AccountApi,
        scheduler: Scheduler,
        analytics: Analytics,
        errorHandler: DefaultErrorHandler
    ): AccountNicknamePresenter = AccountNicknameEditPresenter(
        accountsRepository,
        scheduler,
        analytics,
        errorHandler,
        requireNotNull(account) { "Account was not provided with newinstance" },
        blackListedItems.orEmpty()
    )
}
