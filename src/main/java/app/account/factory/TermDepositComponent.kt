package app.account.factory

import accountinfo.DaggerAccountInfoComponent

/**
 * The term deposit change-details screen's component: the account info component, built from the
 * app component and the screen's [AccountDetailsPresenterFactory].
 */
object TermDepositComponent {
    fun builder(): DaggerAccountInfoComponent.Builder = DaggerAccountInfoComponent.builder()
}
