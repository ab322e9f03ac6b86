/*
 * Builds OffsetProductOfferViewModel instances from four f_2 holders that supply analytics, a
 * scheduler, an OfferRepository and resources. create stores them. get reads all four per call and
 * forwards them to provideInstance, which calls the constructor, so every call yields a new view
 * model.
 */
package app.offset3;

import analytics2.Analytics;

import app.offers.OfferRepository;

import app.util3.ResourceProvider;

import au.com.valrevan.banking.offset.viewmodel.OffsetProductOfferViewModel;

import eu.c_2;
import eu.f_2;

import fu.u_2;

public final class OffsetProductOfferViewModelFactory implements c_2<OffsetProductOfferViewModel> {
  /**
   * Supplies Analytics despite its name.
   */
  private final f_2<Analytics> finalizerProvider;

  private final f_2<u_2> schedulerProvider;

  /**
   * This factory takes an OfferRepository where most sibling factories take the offset application
   * service.
   */
  private final f_2<OfferRepository> repositoryProvider;

  private final f_2<ResourceProvider> resourceProvider;

  private OffsetProductOfferViewModelFactory(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<OfferRepository> repositoryProvider,
      f_2<ResourceProvider> resourceProvider) {
    this.finalizerProvider = finalizerProvider;
    this.schedulerProvider = schedulerProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public OffsetProductOfferViewModel get() {
    // Read order matches provideInstance: analytics, scheduler, repository, resources.
    return provideInstance(finalizerProvider.get(), schedulerProvider.get(), repositoryProvider.get(), resourceProvider.get());
  }

  public static OffsetProductOfferViewModel provideInstance(Analytics analytics,
      u_2 scheduler, OfferRepository repository,
      ResourceProvider resources) {
    return new OffsetProductOfferViewModel(analytics, scheduler, repository, resources);
  }

  /**
   * The constructor is private, so factories come only from here.
   */
  public static OffsetProductOfferViewModelFactory create(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<OfferRepository> repositoryProvider,
      f_2<ResourceProvider> resourceProvider) {
    return new OffsetProductOfferViewModelFactory(finalizerProvider, schedulerProvider, repositoryProvider, resourceProvider);
  }
}
