package app.picker;

import analytics2.Analytics;
import injection.Factory;
import injection.Preconditions;
import fu.Scheduler;
import picker2.SelectItemBasePresenter;

public final class SettingsPresenterFactory implements Factory<SelectItemBasePresenter> {
  /**
   * Passes the schedulers and analytics through unchanged; each call goes back to the module.
   */
  public static SelectItemBasePresenter create(PickerPresenterFactory module, Scheduler ioThread,
      Scheduler uiThread, Analytics analytics) {
    return Preconditions.checkNotNullFromProvides(module.createPickerPresenter(ioThread, uiThread, analytics));
  }
}
