/*
 * Drives the environment picker. The environment list is read once from the provider when the
 * presenter is built. On attach, unless the view reports that an app update is required, the list
 * is shown and the index of the stored default environment is handed back to the view. Picking an
 * entry by position saves that environment's name as the default, forces an account reload and
 * turns both 3fa mock flags off. The app version name is shown on every attach.
 */
package app.environment2

import app.core.TypedPreferences
import app.environment.EnvironmentListProvider
import app.termdeposit.view.EnvironmentSelectionView
import app.session.AppEnvironment
import app.useraccount.UserAccountManager

class DefaultEnvironmentPresenter(
    private val appVersionName: String,
    private val userAccountRepository: UserAccountManager,
    private val appRepository: TypedPreferences,
    environmentProvider: EnvironmentListProvider,
) : EnvironmentSelectionPresenter() {
    private val environmentList = environmentProvider.get()

    override fun onEnvironmentSelected(positionInList: Int) {
        // With no view attached the whole selection is skipped, so nothing is saved.
        view?.run {
            val environment = environmentList[positionInList]
            userAccountRepository.setDefaultEnvironment(environment = environment.name)
            userAccountRepository.reloadAccounts(forceRefresh = true)
            appRepository.putBoolean("3fa_mock_enable", false)
            appRepository.putBoolean("3fa_mock_passport", false)
            showError()
        }
    }

    private fun indexOfEnvironment(
        environmentName: String,
        environmentList: List<AppEnvironment>,
    ): Int {
        for (i in environmentList.indices) {
            if (environmentList[i].name == environmentName) {
                return i
            }
        }
        // Reached when the stored default name matches no listed environment, which makes onAttach
        // throw as well.
        throw IllegalArgumentException("Case not handled with this id")
    }

    override fun onAttach(view: EnvironmentSelectionView) {
        super.onAttach(view)
        if (view.isAppUpdateRequired().not()) {
            view.run {
                showEnvironments(environmentList)
                // Inside view.run, this is the view, so the view's own onEnvironmentSelected gets
                // the index, not the presenter's saving logic.
                this.onEnvironmentSelected(
                    indexOfEnvironment(userAccountRepository.getDefaultEnvironment(), environmentList),
                )
            }
        }
        view.showAppVersionName(appVersionName)
    }
}
