/*
 * Builds a DefaultEnvironmentPresenter whose title is the app version string, formatted from this
 * package's own version code and name.
 */
package debug

import android.content.Context
import app.environment.EnvironmentListProvider
import app.environment2.DefaultEnvironmentPresenter
import app.environment2.EnvironmentSelectionPresenter
import app.strings.AppStringResources
import app.util3.ContextUtils
import app.core.TypedPreferences as PreferencesRepository
import app.useraccount.UserAccountManager

class AboutModule {

    fun provideAboutPresenter(
        context: Context, userAccountRepository: UserAccountManager,
        appRepository: PreferencesRepository,
        environmentProvider: EnvironmentListProvider
    ): EnvironmentSelectionPresenter {

        val packageInfo = ContextUtils.getOwnPackageInfo(context)
        val versionCode = packageInfo?.let { ContextUtils.getVersionCode(it) }
        // The format argument is versionCode followed by versionName in brackets, so 42 and 1.2
        // give "42(1.2)". Missing package info yields "null(null)".
        val environmentTitle = context.getString(
            AppStringResources.appVersion,
            "$versionCode(${packageInfo?.versionName})"
        )
        return DefaultEnvironmentPresenter(
            environmentTitle,
            userAccountRepository,
            appRepository,
            environmentProvider
        )
    }

}
