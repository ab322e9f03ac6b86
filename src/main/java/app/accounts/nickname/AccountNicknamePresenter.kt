package app.accounts.nickname

import app.alerts.view.AlertsView
import au.com.valrevan.mvp.Presenter

/**
 * Presenter contract for editing an account nickname.
 */
abstract class AccountNicknamePresenter : Presenter<AlertsView>() {
    /**
     * None of these take arguments, so implementations must supply the nickname and account
     * themselves.
     */
    abstract fun validateNickname()
    abstract fun saveNickname()
    abstract fun showNickname()
}
