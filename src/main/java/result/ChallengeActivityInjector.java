/*
 * Static setters that write dependencies straight into the activity's fields, one call per field;
 * they check nothing, so a null argument is stored as given and a later call replaces an earlier
 * value.
 */
package result;

import app.account.MacUserAccountRepository;
import app.core.FeatureFlags;
import app.session.NtbSessionManager;
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity;

/**
 * Sets the three @Inject fields that ValrevanMfaChallengeActivity declares itself.
 */
public final class ChallengeActivityInjector {
  /**
   * The constructor is private, so the class only holds static methods.
   */
  private ChallengeActivityInjector() {}

  public static void injectSessionManager(ValrevanMfaChallengeActivity instance,
      NtbSessionManager sessionManager) {
    instance.ntbSessionManager = sessionManager;
  }

  public static void injectFeatureFlags(ValrevanMfaChallengeActivity instance,
      FeatureFlags featureFlags) {
    // The flags are stored in the field featureFlagManager, under a name unlike the parameter's.
    instance.featureFlagManager = featureFlags;
  }

  public static void injectAuthenticationStore(ValrevanMfaChallengeActivity instance,
      MacUserAccountRepository userAccountRepository) {
    // The repository is stored in mBankingMacUserAccountRepository, under a name unlike the
    // method's.
    instance.mBankingMacUserAccountRepository = userAccountRepository;
  }
}
