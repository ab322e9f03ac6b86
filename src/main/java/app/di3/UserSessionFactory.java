/*
 * Makes the TypedPreferences from a Context and an MBankingMacUserAccountEnvironment through
 * AppModule2.provideAppRepository, applying e_2.e to the result. get() fetches both f_2 fields on
 * every call and delegates to the static createUserSession. The environment is the type
 * MBankingEnvironmentFactory builds. The TypedPreferences produced here is an input to
 * ContextDataStoreFactory, ContextualClientFactory, SearchRepositoryFactory and
 * DashboardModelFactory2.
 */
package app.di3;

import android.content.Context;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.TypedPreferences;

public final class UserSessionFactory implements c_2<TypedPreferences> {
  private final AppModule2 component;

  private final f_2<Context> contextProvider;

  private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;

  private UserSessionFactory(AppModule2 component, f_2<Context> contextProvider,
      f_2<MBankingMacUserAccountEnvironment> environmentProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public TypedPreferences get() {
    return createUserSession(component, contextProvider.get(), environmentProvider.get());
  }

  public static UserSessionFactory create(AppModule2 component,
      f_2<Context> contextProvider,
      f_2<MBankingMacUserAccountEnvironment> environmentProvider) {
    return new UserSessionFactory(component, contextProvider, environmentProvider);
  }

  public static TypedPreferences createUserSession(AppModule2 component, Context contextProvider,
      MBankingMacUserAccountEnvironment environmentProvider) {
    return e_2.e(component.provideAppRepository(contextProvider, environmentProvider));
  }
}
