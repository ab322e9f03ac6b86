/*
 * Produces a BaseStepPresenter through NtbPresenterModule.createEnvironmentPresenter. provide
 * forwards analytics, an fu.u_2, AppEnvironment, NtbStepActions, the error inspector,
 * NtbRepository, ResourceProvider, ApplicationResourceProvider and a Gu.a_2<String>, in that
 * order, and returns the result via eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.BaseStepPresenter;
import analytics2.Analytics;
import app.session.AppEnvironment;
import app.ntb2.NtbStepActions;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import app.util3.ResourceProvider;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class ReportServiceFactory implements eu.c_2<BaseStepPresenter> {
  /**
   * Both ResourceProvider and ApplicationResourceProvider are taken; they are distinct types, and
   * config must stay before appManager.
   */
  public static BaseStepPresenter provide(NtbPresenterModule module, Analytics analytics,
      fu.u_2 scheduler, AppEnvironment environment, NtbStepActions sessionRepository,
      MacErrorInspector connectionManager, NtbRepository configRepository,
      ResourceProvider config, ApplicationResourceProvider appManager,
      Gu.a_2<String> entryPoint) {
    return eu.e_2.e(
        module.createEnvironmentPresenter(analytics, scheduler, environment, sessionRepository,
            connectionManager, configRepository, config, appManager, entryPoint));
  }
}
