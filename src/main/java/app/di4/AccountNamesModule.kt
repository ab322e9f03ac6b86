package app.di4

import accounts.summary.NameInputPresenter
import accounts.summary.NameInputPresenterImpl
import analytics2.Analytics

/**
 * What the group-name dialog is opened with: the group's current name, its position in the list
 * and the names it may not take. It hands them to the dialog's name input presenter.
 */
class AccountNamesModule(
    private val groupName: String?,
    private val positionInList: Int,
    private val blackListedItems: Set<String>,
) {
    /** A new presenter for each dialog: the position goes back with the confirmed name. */
    fun provideNameInputPresenter(analytics: Analytics): NameInputPresenter =
        NameInputPresenterImpl(groupName.orEmpty(), positionInList, blackListedItems, analytics)
}
