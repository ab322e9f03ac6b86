/*
 * Produces a DisplayEmailModel by passing a UserProfileProvider to AppModule4.displayEmailModel.
 * The value is fetched from the stored f_2 whenever get runs and handed to the static provide,
 * which returns the module result after e_2.e.
 */
package app.di3;

import app.profile.UserProfileProvider;
import au.com.valrevan.account.model.DisplayEmailModel;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class DisplayEmailModelFactory implements c_2<DisplayEmailModel> {
  private final AppModule4 module;
  /**
   * Supplies the UserProfileProvider, the module's only input.
   */
  private final f_2<UserProfileProvider> emailProvider;

  private DisplayEmailModelFactory(AppModule4 module,
                                   f_2<UserProfileProvider> emailProvider) {
    this.module = module;
    this.emailProvider = emailProvider;
  }

  public static DisplayEmailModelFactory create(AppModule4 module,
                                                f_2<UserProfileProvider> emailProvider) {
    return new DisplayEmailModelFactory(module, emailProvider);
  }

  public static DisplayEmailModel provide(AppModule4 module,
                                          UserProfileProvider emailProvider) {
    return e_2.e(module.displayEmailModel(emailProvider));
  }

  @Override
  public DisplayEmailModel get() {
    return provide(module, emailProvider.get());
  }
}
