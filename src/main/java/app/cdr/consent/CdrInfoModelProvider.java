/*
 * Supplies the presenter for the CDR consent details screen by delegating to
 * CdrViewModelFactory.createInfoViewModel. The component calls provide again for each consent
 * details activity it injects.
 */
package app.cdr.consent;

import static eu.Preconditions.checkNotNullFromProvides;

import app.cdr.CdrRepository;

import app.consents.ConsentRepository2;

import analytics2.Analytics;

import com.squareup.picasso.Picasso;

import consent.ui.ConsentBasePresenter;

import eu.Factory;

import fu.Scheduler;

import app.core.FeatureFlags;

/**
 * Provides the view model for the CDR consent details screen
 */
public final class CdrInfoModelProvider implements Factory<ConsentBasePresenter>
{
    /**
     * Creates the presenter through the module, which must not return null
     */
    public static ConsentBasePresenter provide(CdrViewModelFactory moduleInstance,
                                               CdrRepository cdrRepository,
                                               ConsentRepository2 consentRepositoryApi,
                                               Scheduler scheduler,
                                               Analytics analytics,
                                               Picasso picasso,
                                               FeatureFlags featureFlagsManager)
    {
        // Unlike the landing provider, analytics comes before Picasso here, and no user service is
        // passed. The result runs through checkNotNullFromProvides, so a null from the module is
        // refused instead of returned.
        return checkNotNullFromProvides(
                moduleInstance.createInfoViewModel(cdrRepository,
                                                          consentRepositoryApi,
                                                          scheduler,
                                                          analytics,
                                                          picasso,
                                                          featureFlagsManager));
    }
}
