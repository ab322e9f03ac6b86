/*
 * Supplies the presenter for the CDR landing screen by delegating to
 * CdrViewModelFactory.createDetailsViewModel. The component calls the static provide method each
 * time a landing activity is injected, and nothing is cached here.
 */
package app.cdr.consent;

import static eu.Preconditions.checkNotNullFromProvides;

import app.auth.UserService2;

import app.cdr.CdrRepository;

import cdr.CdrConsentsBasePresenter;

import app.consents.ConsentRepository2;

import analytics2.Analytics;

import com.squareup.picasso.Picasso;

import eu.Factory;

import fu.Scheduler;

import app.core.FeatureFlags;

/**
 * Provides the view model for the CDR landing screen
 */
public final class CdrDetailsModelProvider implements Factory<CdrConsentsBasePresenter>
{
    /**
     * Creates the view model through the module, which must not return null
     */
    public static CdrConsentsBasePresenter provide(CdrViewModelFactory moduleInstance,
                                                   CdrRepository cdrRepository,
                                                   ConsentRepository2 consentRepositoryApi,
                                                   Scheduler scheduler,
                                                   Picasso imageLoader,
                                                   Analytics analytics,
                                                   FeatureFlags featureFlags,
                                                   UserService2 userService)
    {
        // The module's result passes through checkNotNullFromProvides before it is returned, so a
        // null from createDetailsViewModel is rejected here and never reaches the activity. The
        // arguments are forwarded unchanged and in the order received, with the image loader
        // before analytics and the user service last.
        return checkNotNullFromProvides(
                moduleInstance.createDetailsViewModel(cdrRepository,
                                                             consentRepositoryApi,
                                                             scheduler,
                                                             imageLoader,
                                                             analytics,
                                                             featureFlags,
                                                             userService));

    }
}
