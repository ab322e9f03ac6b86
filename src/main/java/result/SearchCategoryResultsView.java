package result;

import app.util3.SignatureVerifier;
import au.com.valrevan.mfa.view.activity.MfaActivity;
import auth.lockout.MfaChallengePresenterBase;

/**
 * Sets the two @Inject fields that MfaActivity declares for the MFA challenge activities.
 */
public final class SearchCategoryResultsView {
  private SearchCategoryResultsView() {}

  public static void injectPresenter(MfaActivity<?> instance,
      MfaChallengePresenterBase presenter) {
    instance.presenter = presenter;
  }

  public static void injectChallengeNavigator(MfaActivity<?> instance,
      SignatureVerifier securityUtils) {
    instance.securityUtils = securityUtils;
  }
}
