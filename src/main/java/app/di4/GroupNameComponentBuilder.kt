package app.di4

import app.di.AppComponent
import app.display.EditGroupNameDialog

/**
 * Wires EditGroupNameDialog from the app component and the AccountNamesModule of the group it
 * renames: a new name input presenter for each inject.
 */
class GroupNameComponentBuilder private constructor() {

    private var appComponent: AppComponent? = null
    private var accountNamesModule: AccountNamesModule? = null

    fun appComponent(appComponent: AppComponent): GroupNameComponentBuilder {
        this.appComponent = appComponent
        return this
    }

    fun accountNamesModule(accountNamesModule: AccountNamesModule): GroupNameComponentBuilder {
        this.accountNamesModule = accountNamesModule
        return this
    }

    /** Both the app component and the module must have been given. */
    fun build(): Component = Component(
        checkNotNull(appComponent) { "AppComponent must be set" },
        checkNotNull(accountNamesModule) { "AccountNamesModule must be set" }
    )

    class Component internal constructor(
        private val appComponent: AppComponent,
        private val accountNamesModule: AccountNamesModule
    ) {
        fun inject(dialog: EditGroupNameDialog) {
            dialog.mUpdateGroupNamePresenter =
                accountNamesModule.provideNameInputPresenter(appComponent.analytics())
        }
    }

    companion object {
        fun builder(): GroupNameComponentBuilder = GroupNameComponentBuilder()
    }
}
