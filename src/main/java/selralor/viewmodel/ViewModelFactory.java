/*
 * Builds an NtbApplicationFlowViewModel from eight providers. get fetches one value from each, in
 * field order, and newInstance forwards seven of them unchanged. The Gu.a_2 locale holder is
 * unwrapped and cast to a raw RxJava BehaviorSubject.
 */
package selralor.viewmodel;

import analytics2.Analytics;
import app.data.EncryptedRepository;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;
import app.session.NtbSessionManager;
import eu.c_2;
import eu.f_2;
import ntb.flow.NtbFlowContract;

public final class ViewModelFactory implements c_2<NtbApplicationFlowViewModel> {
  private final eu.f_2<FlowController> configProvider;

  private final eu.f_2<NtbFlowContract> repositoryProvider;

  private final eu.f_2<NtbRepository> clockProvider;

  private final eu.f_2<NtbSessionManager> dispatcherProvider;

  private final eu.f_2<EncryptedRepository> scopeProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  private final eu.f_2<fu.u_2> stringsProvider;

  /**
   * Declared over String, yet newInstance needs its unwrapped content to be a BehaviorSubject.
   */
  private final eu.f_2<Gu.a_2<java.lang.String>> localeProvider;

  private ViewModelFactory(f_2<FlowController> configProvider,
      f_2<NtbFlowContract> repositoryProvider, f_2<NtbRepository> clockProvider,
      f_2<NtbSessionManager> dispatcherProvider, f_2<EncryptedRepository> scopeProvider,
      f_2<Analytics> analyticsProvider, f_2<fu.u_2> stringsProvider,
      f_2<Gu.a_2<java.lang.String>> localeProvider) {
    this.configProvider = configProvider;
    this.repositoryProvider = repositoryProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.scopeProvider = scopeProvider;
    this.analyticsProvider = analyticsProvider;
    this.stringsProvider = stringsProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public NtbApplicationFlowViewModel get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later ones from
    // being asked, and no view model is built.
    return newInstance(
        configProvider.get(),
        repositoryProvider.get(),
        clockProvider.get(),
        dispatcherProvider.get(),
        scopeProvider.get(),
        analyticsProvider.get(),
        stringsProvider.get(),
        localeProvider.get());
  }

  /**
   * The only entry point, since the constructor is private; its argument order must match the
   * constructor's.
   */
  public static ViewModelFactory create(f_2<FlowController> configProvider,
      f_2<NtbFlowContract> repositoryProvider, f_2<NtbRepository> clockProvider,
      f_2<NtbSessionManager> dispatcherProvider, f_2<EncryptedRepository> scopeProvider,
      f_2<Analytics> analyticsProvider, f_2<fu.u_2> stringsProvider,
      f_2<Gu.a_2<java.lang.String>> localeProvider) {
    return new ViewModelFactory(
        configProvider,
        repositoryProvider,
        clockProvider,
        dispatcherProvider,
        scopeProvider,
        analyticsProvider,
        stringsProvider,
        localeProvider);
  }

  public static NtbApplicationFlowViewModel newInstance(FlowController config,
      NtbFlowContract repository, NtbRepository clock, NtbSessionManager dispatcher,
      EncryptedRepository scope, Analytics analytics, fu.u_2 strings,
      Gu.a_2<java.lang.String> locale) {
    // If the unwrapped value is not a BehaviorSubject, the cast throws ClassCastException here and
    // no view model is built. A null passes the cast and reaches the constructor as null.
    return new NtbApplicationFlowViewModel(
        config,
        repository,
        clock,
        dispatcher,
        scope,
        analytics,
        strings,
        (io.reactivex.subjects.BehaviorSubject) locale.unwrap());
  }
}
