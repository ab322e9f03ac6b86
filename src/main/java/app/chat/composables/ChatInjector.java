/*
 * Static setters that each write one given dependency into a field of a ChatActivity. Every method
 * is a single plain assignment with no null check, so whatever the caller passes, including null,
 * is stored as is and replaces any earlier value. Calling order does not matter.
 */
package app.chat.composables;

import app.core.FeatureFlags;
import app.intents2.IntentNavigator;
import app.util3.SavedStateFactory;

import au.com.valrevan.aichat.view.ChatActivity;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

public final class ChatInjector {
  public static final void injectSession(final ChatActivity instance, final IntentNavigator value) {
    instance.appNav = value;
  }

  public static final void injectPresenter(final ChatActivity instance,
      final ChatPresenter value) {
    instance.complexDlLauncher = value;
  }

  public static final void injectRepository(final ChatActivity instance,
      final FeatureFlags value) {
    instance.featureFlags = value;
  }

  public static final void injectEnvironment(final ChatActivity instance,
      final MBankingMacUserAccountEnvironment value) {
    instance.macUserAccountEnv = value;
  }

  public static final void injectCallback(final ChatActivity instance,
      final SavedStateFactory.Factory<Object> value) {
    instance.vmf = value;
  }
}
