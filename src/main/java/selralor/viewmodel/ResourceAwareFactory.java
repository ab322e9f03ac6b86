/*
 * Builds a SearchableOptionsViewModel from five providers. get resolves all five on each call and
 * delegates to newInstance, which passes each value to the constructor unchanged.
 */
package selralor.viewmodel;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import analytics2.Analytics;
import app.errors2.ErrorInspector;
import eu.c_2;
import eu.f_2;

public final class ResourceAwareFactory implements c_2<SearchableOptionsViewModel> {
  /**
   * The ? extends bound accepts a provider of any fu.u_2 subtype, and the value is read as fu.u_2.
   */
  private final eu.f_2<? extends fu.u_2> sessionProvider;

  private final eu.f_2<? extends fu.u_2> userProvider;

  private final eu.f_2<? extends ErrorInspector> validatorProvider;

  /**
   * These two bounds are exact, so a provider declared over a subtype of
   * ApplicationResourceProvider or Analytics will not compile here.
   */
  private final eu.f_2<ApplicationResourceProvider> resourceProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  private ResourceAwareFactory(f_2<? extends fu.u_2> sessionProvider,
      f_2<? extends fu.u_2> userProvider, f_2<? extends ErrorInspector> validatorProvider,
      f_2<ApplicationResourceProvider> resourceProvider,
      f_2<Analytics> analyticsProvider) {
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.validatorProvider = validatorProvider;
    this.resourceProvider = resourceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SearchableOptionsViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in field order.
    return newInstance(
        sessionProvider.get(),
        userProvider.get(),
        validatorProvider.get(),
        resourceProvider.get(),
        analyticsProvider.get());
  }

  public static ResourceAwareFactory create(f_2<? extends fu.u_2> sessionProvider,
      f_2<? extends fu.u_2> userProvider, f_2<? extends ErrorInspector> validatorProvider,
      f_2<ApplicationResourceProvider> resourceProvider,
      f_2<Analytics> analyticsProvider) {
    return new ResourceAwareFactory(
        sessionProvider,
        userProvider,
        validatorProvider,
        resourceProvider,
        analyticsProvider);
  }

  /**
   * validator is typed ErrorInspector even when its provider supplies a subtype.
   */
  public static SearchableOptionsViewModel newInstance(fu.u_2 session, fu.u_2 user,
      ErrorInspector validator, ApplicationResourceProvider resource, Analytics analytics) {
    return new SearchableOptionsViewModel(
        session,
        user,
        validator,
        resource,
        analytics);
  }
}
