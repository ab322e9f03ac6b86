package app.di3;

import app.livechat.helpoptions.DorveNoHelpChecker;
import eu.c_2;
import eu.e_2;

/**
 * Supplies the DorveNoHelpChecker from AppModule4.liveChatEligibilityHelper. It has no inputs
 * besides the module, so get() just asks the module each time.
 */
public final class ComponentModelFactory implements c_2<DorveNoHelpChecker> {
  private final AppModule4 component;

  private ComponentModelFactory(AppModule4 component) {
    this.component = component;
  }

  @Override
  public DorveNoHelpChecker get() {
    return createComponentModel(component);
  }

  public static ComponentModelFactory create(AppModule4 component) {
    return new ComponentModelFactory(component);
  }

  public static DorveNoHelpChecker createComponentModel(AppModule4 component) {
    return e_2.e(component.liveChatEligibilityHelper());
  }
}
