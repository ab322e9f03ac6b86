/*
 * Assembles PayToChangeCompleteViewModel instances from a SavedStateHandle given on each call plus
 * six dependencies stored as f_2 fields, one of them a kotlinx CoroutineDispatcher.
 * createViewModel reads every field at call time and passes the values, handle first, to the
 * static newViewModel, which only invokes the constructor. The dispatcher the view model receives
 * is whatever the f_2 passed to of returns.
 */
package payto.viewmodel;

import accounts2.AccountApi;

import analytics2.Analytics;

import androidx.lifecycle.SavedStateHandle;

import app.payto.PaymentMandateRepository;

import app.util3.ResourceProvider;

import eu.f_2;

import app.clock.TimeProvider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ViewModelFactory {
  private final f_2<PaymentMandateRepository> session;

  private final f_2<AccountApi> repository;

  private final f_2<TimeProvider> userRepository;

  private final f_2<Analytics> resources;

  private final f_2<ResourceProvider> router;

  /**
   * Named service but holds the CoroutineDispatcher, which is passed last to the view model.
   */
  private final f_2<CoroutineDispatcher> service;

  private ViewModelFactory(f_2<PaymentMandateRepository> session,
      f_2<AccountApi> repository, f_2<TimeProvider> userRepository,
      f_2<Analytics> resources, f_2<ResourceProvider> router,
      f_2<CoroutineDispatcher> service) {
    this.session = session;
    this.repository = repository;
    this.userRepository = userRepository;
    this.resources = resources;
    this.router = router;
    this.service = service;
  }

  public static ViewModelFactory of(f_2<PaymentMandateRepository> session,
      f_2<AccountApi> repository, f_2<TimeProvider> userRepository,
      f_2<Analytics> resources, f_2<ResourceProvider> router,
      f_2<CoroutineDispatcher> service) {
    return new ViewModelFactory(session, repository, userRepository, resources, router, service);
  }

  public static PayToChangeCompleteViewModel newViewModel(SavedStateHandle savedState,
      PaymentMandateRepository session, AccountApi repository, TimeProvider userRepository,
      Analytics resources, ResourceProvider router, CoroutineDispatcher service) {
    return new PayToChangeCompleteViewModel(savedState, session, repository, userRepository, resources, router, service);
  }

  /**
   * Reads the six fields in declaration order, matching newViewModel's parameter order after the
   * handle. A throwing get() stops creation before any view model exists.
   */
  public PayToChangeCompleteViewModel createViewModel(SavedStateHandle savedState) {
    return newViewModel(savedState, session.get(), repository.get(), userRepository.get(), resources.get(), router.get(), service.get());
  }
}
