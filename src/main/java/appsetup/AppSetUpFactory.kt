/*
 * Builds a SetUpPresenter by passing the caller's repositories, scheduler, analytics and error
 * handler into an AppSetUpPresenterImpl, together with a SetupItemBuilderImpl sized by the header
 * height fixed when the factory is constructed.
 */
package appsetup

import analytics2.Analytics
import app.auth.OnboardingStepSource
import app.authenticator.AuthenticatorAppProvider
import app.errors2.DefaultErrorHandler
import app.setup.model.SetupItemBuilderImpl
import app.setup2.AppSetUpPresenterImpl
import app.setup2.SetUpPresenter
import fu.u_2

class AppSetUpFactory(
    private val headerHeight: Int
) {

    /**
     * Each call builds a new presenter and a new SetupItemBuilderImpl, and headerHeight is the
     * only state shared between calls.
     */
    fun create(
        appSetUpRepository: OnboardingStepSource,
        uiScheduler: u_2,
        analytics: Analytics,
        channelServiceErrorHandler: DefaultErrorHandler,
        authenticatorSetupRepository: AuthenticatorAppProvider
    ): SetUpPresenter = AppSetUpPresenterImpl(
        uiScheduler = uiScheduler,
        analytics = analytics,
        appSetUpRepository = appSetUpRepository,
        authenticatorSetupRepository = authenticatorSetupRepository,
        appSetUpLayoutManager = SetupItemBuilderImpl(headerHeight),
        errorHandler = channelServiceErrorHandler
    )
}
