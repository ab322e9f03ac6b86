/*
 * Creates a PersonalDetailsPresenter3 through NtbPresenterModule.createKronosPresenter. provide
 * passes analytics, an fu.u_2, the error inspector, a TimeProvider, the resource provider,
 * FeatureFlags and UserService2 in that order, and returns the result via eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.PersonalDetailsPresenter3;
import analytics2.Analytics;
import app.errors2.MacErrorInspector;
import app.clock.TimeProvider;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import app.core.FeatureFlags;
import app.auth.UserService2;

public final class ConfigServiceFactory implements eu.c_2<PersonalDetailsPresenter3> {
  /**
   * Parameter names such as config and kronosConfig do not describe their types; go by type and
   * position.
   */
  public static PersonalDetailsPresenter3 provide(NtbPresenterModule module, Analytics analytics,
      fu.u_2 scheduler, MacErrorInspector connectionManager, TimeProvider config,
      ApplicationResourceProvider resourceProvider, FeatureFlags appConfig,
      UserService2 kronosConfig) {
    return eu.e_2.e(
        module.createKronosPresenter(analytics, scheduler, connectionManager, config, resourceProvider,
            appConfig, kronosConfig));
  }

}
