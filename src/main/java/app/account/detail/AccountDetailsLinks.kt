package app.account.detail

/**
 * The ids of the account info screen's link rows, as AccountDetailsBuilder gives them and the
 * screen's presenter (accountdetails/AccountDetailsPresenter) tells them apart: the nominated
 * account's link, and the two grace-period links (changing the term, withdrawing and closing).
 */
object AccountDetailsLinks {
    val updateNominatedAccountId: Int get() = AccountDetailsBuilder.nominatedLinkId
    val changeTermDetailsId: Int get() = AccountDetailsBuilder.graceLinkId1
    val withdrawFundsId: Int get() = AccountDetailsBuilder.graceLinkId2
}
