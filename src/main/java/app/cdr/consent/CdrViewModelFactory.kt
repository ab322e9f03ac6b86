/*
 * Builds presenters for the CDR consent info, details and history screens from dependencies the
 * caller supplies. It holds no state, so every call returns a new instance. Each method only
 * forwards its arguments positionally to a presenter constructor and returns the result under its
 * declared base type, so callers depend on that type and not the concrete class.
 */
package app.cdr.consent

import app.auth.UserService2
import app.cdr.CdrRepository
import cdr.CdrConsentsBasePresenter
import cdr.CdrConsentsPresenter
import app.consents.ConsentRepository2
import app.core.FeatureFlags
import fu.Scheduler
import analytics2.Analytics
import com.squareup.picasso.Picasso
import consent.ConsentPresenter
import consent.ConsentPresenterImpl
import consent.ui.ConsentBasePresenter
import consent.ui.ConsentPresenter as ConsentInfoPresenter

/**
 * Creates the presenters for the CDR consent info, details and history screens.
 */
class CdrViewModelFactory {
    fun createInfoViewModel(
        cdrRepository: CdrRepository,
        consentsRepository: ConsentRepository2,
        uiScheduler: Scheduler,
        analytics: Analytics,
        picasso: Picasso,
        featureFlagManager: FeatureFlags
    ): ConsentBasePresenter {
        // Parameters arrive with analytics before picasso but are passed with picasso first; the
        // arguments are positional, so any change to either order must keep them matching the
        // constructor.
        return ConsentInfoPresenter(
            cdrRepository,
            consentsRepository,
            uiScheduler,
            picasso,
            analytics,
            featureFlagManager
        )
    }

    fun createDetailsViewModel(
        cdrRepository: CdrRepository,
        consentsRepository: ConsentRepository2,
        uiScheduler: Scheduler,
        picasso: Picasso,
        analytics: Analytics,
        featureFlagManager: FeatureFlags,
        userRepository: UserService2
    ): CdrConsentsBasePresenter {
        return CdrConsentsPresenter(
            cdrRepository,
            consentsRepository,
            uiScheduler,
            picasso,
            analytics,
            featureFlagManager,
            userRepository
        )
    }

    fun createHistoryViewModel(
        cdrRepository: CdrRepository,
        consentsRepository: ConsentRepository2,
        uiScheduler: Scheduler,
        featureFlagManager: FeatureFlags,
        analytics: Analytics
    ): ConsentPresenter {
        // Unlike the other two methods, this one takes neither Picasso nor the user service.
        return ConsentPresenterImpl(
            cdrRepository,
            consentsRepository,
            uiScheduler,
            featureFlagManager,
            analytics
        )
    }
}
