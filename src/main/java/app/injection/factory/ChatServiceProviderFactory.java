/*
 * Supplies a PhoneValidator: create binds a BosModule, and get() calls provideChatService, which
 * returns module.provideDefaultHelper() after passing it through eu.e_2.e.
 */
package app.injection.factory;

import app.phone.PhoneValidator;

public final class ChatServiceProviderFactory implements eu.c_2<PhoneValidator> {
  private final BosModule module;

  private ChatServiceProviderFactory(BosModule module) {
    this.module = module;
  }

  public static ChatServiceProviderFactory create(BosModule module) {
    return new ChatServiceProviderFactory(module);
  }

  public static PhoneValidator provideChatService(BosModule module) {
    return eu.e_2.e(module.provideDefaultHelper());
  }

  @Override
  public PhoneValidator get() {
    return provideChatService(module);
  }
}
