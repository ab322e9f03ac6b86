/*
 * Makes an EncryptedRepository from TypedPreferences, an Encryptor and a Serializer through
 * AppModule2.provideSecureRepository, with the result passed through e_2.e. get() fetches the
 * three f_2 fields anew on each call and hands them to the static createSearchRepository. The
 * Encryptor is the type ContextualClientFactory builds. The EncryptedRepository produced here is
 * taken by ServiceClientFactory, TransactionServiceFactory2, DashboardModelFactory2 and
 * MarketplaceRepositoryFactory.
 */
package app.di3;

import app.crypto.Encryptor;
import app.data.EncryptedRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.TypedPreferences;
import serialization2.Serializer;

public final class SearchRepositoryFactory implements c_2<EncryptedRepository> {
  private final AppModule2 component;

  private final f_2<TypedPreferences> sessionProvider;

  private final f_2<Encryptor> contextProvider;

  private final f_2<Serializer> helperProvider;

  private SearchRepositoryFactory(AppModule2 component,
      f_2<TypedPreferences> sessionProvider, f_2<Encryptor> contextProvider,
      f_2<Serializer> helperProvider) {
    this.component = component;
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public EncryptedRepository get() {
    // The lookups run left to right: TypedPreferences first, then the Encryptor, then the
    // Serializer.
    return createSearchRepository(component, sessionProvider.get(), contextProvider.get(), helperProvider.get());
  }

  public static SearchRepositoryFactory create(AppModule2 component,
      f_2<TypedPreferences> sessionProvider, f_2<Encryptor> contextProvider,
      f_2<Serializer> helperProvider) {
    return new SearchRepositoryFactory(component, sessionProvider, contextProvider, helperProvider);
  }

  public static EncryptedRepository createSearchRepository(AppModule2 component,
      TypedPreferences sessionProvider, Encryptor contextProvider,
      Serializer helperProvider) {
    return e_2.e(component.provideSecureRepository(sessionProvider, contextProvider, helperProvider));
  }
}
