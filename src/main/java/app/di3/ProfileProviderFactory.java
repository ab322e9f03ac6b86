/*
 * Returns the ChatStateProvider built by ChatModule.provideChatStateProvider, passed through
 * e_2.e.
 */
package app.di3;

import app.notification.listeners.ChatStateProvider;
import eu.c_2;
import eu.e_2;

public final class ProfileProviderFactory implements c_2<ChatStateProvider> {
    public static ChatStateProvider provide(ChatModule module) {
        return e_2.e(module.provideChatStateProvider());
    }
}
