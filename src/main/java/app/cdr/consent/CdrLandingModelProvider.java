/*
 * Supplies the presenter for the CDR sharing disclosure update screen through
 * CdrViewModelFactory.createHistoryViewModel, requested again for each injection of that activity.
 */
package app.cdr.consent;

import static eu.Preconditions.checkNotNullFromProvides;

import app.cdr.CdrRepository;

import app.consents.ConsentRepository2;

import analytics2.Analytics;

import consent.ConsentPresenter;

import eu.Factory;

import fu.Scheduler;

import app.core.FeatureFlags;

/**
 * Provides the view model for the CDR sharing disclosure update screen
 */
public final class CdrLandingModelProvider implements Factory<ConsentPresenter>
{
    /**
     * Creates the view model through the module, which must not return null
     */
    public static ConsentPresenter provide(CdrViewModelFactory moduleInstance,
                                           CdrRepository cdrRepository,
                                           ConsentRepository2 consentRepositoryApi,
                                           Scheduler scheduler,
                                           FeatureFlags featureFlags,
                                           Analytics analytics)
    {
        // Only five collaborators are forwarded, with no image loader or user service, and feature
        // flags come before analytics. The result passes checkNotNullFromProvides, so a null from
        // the module is not returned.
        return checkNotNullFromProvides(
                moduleInstance.createHistoryViewModel(cdrRepository,
                                                             consentRepositoryApi,
                                                             scheduler,
                                                             featureFlags,
                                                             analytics));
    }
}
