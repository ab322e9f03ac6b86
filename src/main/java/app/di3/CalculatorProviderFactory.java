/*
 * Exposes one static step that hands a PurchaseNotifier, an IndependentNotifier and a
 * ChatStateProvider, in that order, to ChatModule.provideNotificationMediator. It returns the
 * PushNotificationDispatcher built there, passed through e_2.e.
 */
package app.di3;

import app.notification.listeners.ChatStateProvider;
import eu.c_2;
import eu.e_2;
import notifications.IndependentNotifier;
import notifications.PurchaseNotifier;
import notifications.PushNotificationDispatcher;

public final class CalculatorProviderFactory implements c_2<PushNotificationDispatcher> {
    public static PushNotificationDispatcher provide(ChatModule module, PurchaseNotifier supportProvider, IndependentNotifier launchProvider,
                                                     ChatStateProvider profileProvider){
        return e_2.e(module.provideNotificationMediator(supportProvider, launchProvider, profileProvider));
    }
}
