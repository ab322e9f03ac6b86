/*
 * Passes a Context, an AccountApi and a PhoneInfoProvider, in that order, to
 * ChatModule.provideSupportLauncher and returns the resulting PurchaseNotifier after e_2.e.
 */
package app.di3;

import accounts2.AccountApi;
import android.content.Context;
import app.phone.PhoneInfoProvider;
import eu.c_2;
import eu.e_2;
import notifications.PurchaseNotifier;

public final class ReceiptProviderFactory implements c_2<PurchaseNotifier> {
    public static PurchaseNotifier provide(ChatModule module, Context context, AccountApi deviceTokenProvider,
                                           PhoneInfoProvider phoneInfoProvider){
        return e_2.e(module.provideSupportLauncher(context, deviceTokenProvider, phoneInfoProvider));
    }
}
