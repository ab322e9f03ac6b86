/*
 * Hands a Context to ChatModule.provideNotificationLauncher and returns the resulting
 * IndependentNotifier after e_2.e.
 */
package app.di3;

import android.content.Context;
import eu.c_2;
import eu.e_2;
import notifications.IndependentNotifier;

public final class StorageProviderFactory implements c_2<IndependentNotifier> {
    public static IndependentNotifier provide(ChatModule module, Context context){
        return e_2.e(module.provideNotificationLauncher(context));
    }
}
