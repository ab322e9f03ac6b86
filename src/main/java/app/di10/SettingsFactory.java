/*
 * Builds a TfnPresenter from ApplicationModule2.provideHomeFlow, forwarding an fu.u_2, Analytics
 * and the resource provider in that order via eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.TfnPresenter;
import analytics2.Analytics;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class SettingsFactory implements eu.c_2<TfnPresenter> {
  public static TfnPresenter provide(ApplicationModule2 module,
      fu.u_2 context, Analytics scheduler, ApplicationResourceProvider instance) {
    return eu.e_2.e(module.provideHomeFlow(context, scheduler, instance));
  }
}
