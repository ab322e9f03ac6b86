package app.updatecontact

import analytics2.Analytics
import app.util3.ResourceProvider
import inject.Provider2

/**
 * Provides a new UpdateContactViewModel on each get(), from the string provider and analytics
 * in the order of its constructor.
 */
class UpdateContactViewModelFactory private constructor(
    private val stringProvider: Provider2<ResourceProvider>,
    private val analytics: Provider2<Analytics>,
) : Provider2<UpdateContactViewModel> {

    override fun get(): UpdateContactViewModel = UpdateContactViewModel(stringProvider.get(), analytics.get())

    companion object {
        @JvmStatic
        fun create(
            stringProvider: Provider2<ResourceProvider>,
            analytics: Provider2<Analytics>,
        ): UpdateContactViewModelFactory = UpdateContactViewModelFactory(stringProvider, analytics)
    }
}
