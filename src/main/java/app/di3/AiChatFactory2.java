/*
 * Builds an AiChatRepository by asking AppModule3 for it, feeding in an AiChatService taken from
 * the stored f_2 each time get runs. The static create captures the module and that f_2 for later
 * use, while the static provideAiChat lets a caller that already holds a service build the
 * repository without an instance.
 */
package app.di3;

import com.valrevan.service.api.aichat.AiChatService;

import aichat.AiChatRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class AiChatFactory2 implements c_2<AiChatRepository> {
  private final AppModule3 module;

  private final f_2<AiChatService> aiChatServiceProvider;

  private AiChatFactory2(AppModule3 module, f_2<AiChatService> aiChatServiceProvider) {
    this.module = module;
    this.aiChatServiceProvider = aiChatServiceProvider;
  }

  public static AiChatFactory2 create(AppModule3 module,
      f_2<AiChatService> aiChatServiceProvider) {
    return new AiChatFactory2(module, aiChatServiceProvider);
  }

  public static AiChatRepository provideAiChat(AppModule3 module,
      AiChatService aiChatService) {
    return e_2.e(module.provideAiChatRepository(aiChatService));
  }

  @Override
  public AiChatRepository get() {
    // The service is fetched from the f_2 on every call, so this class holds no repository between
    // calls.
    return provideAiChat(module, aiChatServiceProvider.get());
  }
}
