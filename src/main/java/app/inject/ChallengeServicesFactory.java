/*
 * Builds the presenter for the challenge activity by forwarding fifteen collaborators to
 * MfaActionFactory.createAction. The one caller here, the challenge component, passes the ui
 * scheduler as p2 and analytics as p3. It passes the error mapper built by FlowConfigFactory as
 * errorConfig and takes every other value straight from the app component. Nothing is cached here,
 * so each call asks createAction again. The result passes through eu.e_2.e before it is returned.
 */
package app.inject;

import app.auth.UserService2;
import android.content.Context;
import app.util3.ResourceProvider;
import analytics2.Analytics;
import app.mfa.MfaActivityApi;
import app.errors.ServiceErrorMapper;
import app.phone.PhoneInfoProvider;
import app.useraccount.UserAccountManager;
import app.clock.TimeProvider;
import app.mbo.payments.MboPaymentService;
import app.core.FeatureFlags;
import app.token.TokenProvider;
import app.devicehealth.DeviceHealthSource;
import serialization2.Serializer;
import auth.lockout.MfaChallengePresenterBase;

public final class ChallengeServicesFactory implements eu.c_2<MfaChallengePresenterBase> {
  /**
   * The argument list mirrors createAction's parameters one for one. Adding a dependency means
   * changing this signature, the forwarding call below and provideChallengeService in the
   * challenge component together.
   */
  public static MfaChallengePresenterBase provideServices(MfaActionFactory module,
                                                          fu.u_2 p2,
                                                          Analytics p3,
                                                          ResourceProvider resourceProvider,
                                                          MfaActivityApi mfaFactory,
                                                          ServiceErrorMapper errorConfig,
                                                          PhoneInfoProvider phoneInfoProvider,
                                                          UserService2 userService, UserAccountManager userAccountManager, TimeProvider timeProvider, MboPaymentService mboPaymentService, FeatureFlags featureFlags, Context context, TokenProvider tokenProvider, Serializer serializer, DeviceHealthSource deviceHealthSource) {
    // As in every factory in this package, the module's result is not returned directly but goes
    // through eu.e_2.e first.
    return eu.e_2.e(module.createAction(p2,
                                                                p3,
                                                                resourceProvider,
                                                                mfaFactory,
                                                                errorConfig,
                                                                phoneInfoProvider,
                                                                userService,
                                                                userAccountManager,
                                                                timeProvider,
                                                                mboPaymentService,
                                                                featureFlags,
                                                                context,
                                                                tokenProvider,
                                                                serializer,
                                                                deviceHealthSource));
  }
}
