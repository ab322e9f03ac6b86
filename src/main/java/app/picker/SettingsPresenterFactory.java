/*
 * Provider-based SelectItemBasePresenter factory: get() resolves its three providers and delegates
 * to the static create, which the settings component also calls directly.
 */
package app.picker;

import analytics2.Analytics;
import injection.Factory;
import injection.Preconditions;
import javax.inject.Provider;
import fu.Scheduler;
import picker2.SelectItemBasePresenter;

public final class SettingsPresenterFactory implements Factory<SelectItemBasePresenter> {
  private final PickerPresenterFactory module;
  private final Provider<Scheduler> ioThreadProvider;
  private final Provider<Scheduler> uiThreadProvider;
  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores the module and providers; no provider is called until get().
   */
  public SettingsPresenterFactory(PickerPresenterFactory module, Provider<Scheduler> ioThreadProvider,
      Provider<Scheduler> uiThreadProvider, Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.ioThreadProvider = ioThreadProvider;
    this.uiThreadProvider = uiThreadProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /** A new presenter on every call, from the providers' current values. */
  @Override
  public SelectItemBasePresenter get() {
    return create(module, ioThreadProvider.get(), uiThreadProvider.get(), analyticsProvider.get());
  }

  public static SelectItemBasePresenter create(PickerPresenterFactory module, Scheduler ioThread,
      Scheduler uiThread, Analytics analytics) {
    // Unlike the other presenter factories here, the scheduler order is kept: ioThread then
    // uiThread, followed by analytics, with the result checked by checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createPickerPresenter(ioThread, uiThread, analytics));
  }
}
