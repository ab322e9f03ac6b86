package cards.mapper

import analytics2.Analytics
import app.accounts4.AccountListPresenter
import app.accounts4.ClickablePresenter
import app.auth.UserService2
import app.useraccount.UserAccountManager
import reactive.Scheduler

/**
 * The manage accounts screen's module: its presenter is the list of the user accounts signed in on
 * this device, with the row that adds another.
 */
class UserAccountModule {

    fun providePresenter(
        userAccountManager: UserAccountManager,
        userService: UserService2,
        uiScheduler: Scheduler,
        analytics: Analytics
    ): ClickablePresenter = AccountListPresenter(userAccountManager, userService, uiScheduler, analytics)
}
