/*
 * Dagger module that wires push notification handling. A GiftCardNotifier serves as the
 * IndependentNotifier and a GroupedNotifier as the PurchaseNotifier, and both go, with a
 * FeatureFlagImpl chat state provider, into a PushNotificationDispatcher. No provider is scoped,
 * so Dagger builds a fresh instance on every injection.
 */
package app.di3

import android.content.Context
import app.notification.listeners.ChatStateProvider
import app.notification.listeners.FeatureFlagImpl
import app.phone.PhoneInfoProvider
import accounts2.AccountApi
import dagger.Module
import dagger.Provides
import geofence.notification.GeofenceAirportNotifier
import notifications.GiftCardNotifier
import notifications.GroupedNotifier
import notifications.IndependentNotifier
import notifications.PurchaseNotifier
import notifications.PushNotificationDispatcher

@Module
class ChatModule {
    @Provides
    fun provideChatStateProvider(): ChatStateProvider {
        return FeatureFlagImpl()
    }

    @Provides
    fun provideRateAppLauncher(context: Context): GeofenceAirportNotifier {
        return GeofenceAirportNotifier(context)
    }

    @Provides
    fun provideNotificationLauncher(context: Context): IndependentNotifier {
        return GiftCardNotifier(context)
    }

    @Provides
    fun provideNotificationMediator(
        purchaseNotificationLauncher: PurchaseNotifier,
        notificationLauncherImpl: IndependentNotifier,
        chatStateProvider: ChatStateProvider
    ): PushNotificationDispatcher {
        // The dispatcher gets both notifier bindings from this module, so changing either provider
        // changes which notifier it uses.
        return PushNotificationDispatcher(purchaseNotificationLauncher, notificationLauncherImpl, chatStateProvider)
    }

    @Provides
    fun provideSupportLauncher(
        context: Context,
        accountsRepository: AccountApi,
        supportRepository: PhoneInfoProvider
    ): PurchaseNotifier {
        return GroupedNotifier(context, accountsRepository, supportRepository)
    }
}
