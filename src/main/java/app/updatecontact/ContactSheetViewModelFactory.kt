package app.updatecontact

import analytics2.Analytics
import inject.Provider2

/** Provides a new ContactSheetViewModel on each get(), with the analytics it reports to. */
class ContactSheetViewModelFactory private constructor(
    private val analytics: Provider2<Analytics>,
) : Provider2<ContactSheetViewModel> {

    override fun get(): ContactSheetViewModel = ContactSheetViewModel(analytics.get())

    companion object {
        @JvmStatic
        fun create(analytics: Provider2<Analytics>): ContactSheetViewModelFactory = ContactSheetViewModelFactory(analytics)
    }
}
