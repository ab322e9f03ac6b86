/*
 * Produces an Encryptor from a DeviceId, TypedPreferences and a Context through
 * AppModule2.provideEncryption, with e_2.e applied to the result. get() takes the three values
 * fresh from their f_2 fields each time and routes them through the static createClient. There
 * they are passed in the order DeviceId, TypedPreferences, Context, the order the module call
 * receives them.
 */
package app.di3;

import android.content.Context;
import app.device.id.DeviceId;
import app.crypto.Encryptor;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.TypedPreferences;

public final class ContextualClientFactory implements c_2<Encryptor> {
  private final AppModule2 component;

  private final f_2<DeviceId> clientProvider;

  private final f_2<TypedPreferences> storageProvider;

  private final f_2<Context> contextProvider;

  private ContextualClientFactory(
      AppModule2 component,
      f_2<DeviceId> clientProvider,
      f_2<TypedPreferences> storageProvider,
      f_2<Context> contextProvider) {
    this.component = component;
    this.clientProvider = clientProvider;
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Encryptor get() {
    return createClient(component, clientProvider.get(), storageProvider.get(), contextProvider.get());
  }

  public static ContextualClientFactory create(AppModule2 component,
      f_2<DeviceId> clientProvider, f_2<TypedPreferences> storageProvider,
      f_2<Context> contextProvider) {
    return new ContextualClientFactory(component, clientProvider, storageProvider, contextProvider);
  }

  /**
   * The Encryptor returned here is the same type SearchRepositoryFactory takes, together with
   * TypedPreferences and a Serializer.
   */
  public static Encryptor createClient(AppModule2 component, DeviceId clientProvider,
      TypedPreferences storageProvider, Context contextProvider) {
    return e_2.e(component.provideEncryption(clientProvider, storageProvider, contextProvider));
  }
}
