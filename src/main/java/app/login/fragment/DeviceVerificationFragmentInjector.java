package app.login.fragment;

import app.account.MacUserAccountRepository;
import app.login.onboarding.DeviceVerificationPresenter;
import app.token.TokenProvider;

/**
 * Static setters that fill DeviceVerificationFragment's injected fields. A null argument is stored
 * as given.
 */
public final class DeviceVerificationFragmentInjector {
  public static void setPresenter(DeviceVerificationFragment instance, DeviceVerificationPresenter o) {
    instance.presenter = o;
  }

  public static void setDeviceVerifier(DeviceVerificationFragment instance, TokenProvider o) {
    instance.rsaRepository = o;
  }

  public static void setRepository(DeviceVerificationFragment instance, MacUserAccountRepository o) {
    instance.mBankingMacUserAccountRepository = o;
  }
}
