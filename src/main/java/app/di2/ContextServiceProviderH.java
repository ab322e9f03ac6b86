/*
 * A working provider: create stores a RepositoryModule and a Context source, and each get() asks
 * that source for a Context and passes it to provideServiceH, which calls provideMessageStore. No
 * result is kept, so every get() calls the module again and returns whatever it gives then.
 */
package app.di2;

import app.errors5.ErrorMessageMapper;
import android.content.Context;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ContextServiceProviderH implements c_2<ErrorMessageMapper> {
  private final RepositoryModule repositoryModule;

  private final f_2<Context> contextProvider;

  private ContextServiceProviderH(RepositoryModule repositoryModule,
      f_2<Context> contextProvider) {
    this.repositoryModule = repositoryModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorMessageMapper get() {
    return provideServiceH(repositoryModule, contextProvider.get());
  }

  public static ContextServiceProviderH create(RepositoryModule repositoryModule,
      f_2<Context> contextProvider) {
    return new ContextServiceProviderH(repositoryModule, contextProvider);
  }

  /**
   * Can also be called directly, without an instance, when a Context is already at hand; the
   * result passes through e_2.e.
   */
  public static ErrorMessageMapper provideServiceH(RepositoryModule instance, Context context) {
    return e_2.e(instance.provideMessageStore(context));
  }

}
