/*
 * Creates a SimplePresenter by passing mainScheduler, analytics, NtbRepository, the resource
 * provider and a Gu.a_2<String>, in that order, to
 * NtbPresenterModule.createApplicationIdPresenter, returning the result through eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.SimplePresenter;
import app.ntb.NtbRepository;
import analytics2.Analytics;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public final class SessionServiceFactory implements eu.c_2<SimplePresenter> {
  public static SimplePresenter provide(NtbPresenterModule module, fu.u_2 mainScheduler,
      Analytics user, NtbRepository repository,
      ApplicationResourceProvider resourceProvider, Gu.a_2<String> context) {
    return eu.e_2.e(module
        .createApplicationIdPresenter(mainScheduler, user, repository, resourceProvider, context));
  }

}
