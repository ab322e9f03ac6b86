/*
 * Gets an AccountClosureInstructionSource from the module's storageRepository, given a Context, a
 * Serializer and a Scheduler, and returns it through eu.e_2.e. The caller supplies every value
 * directly; there are no stored providers.
 */
package app.di3;

import android.content.Context;
import app.closure.AccountClosureInstructionSource;
import fu.Scheduler;
import serialization2.Serializer;

public final class AnalyticsFactory implements eu.c_2<AccountClosureInstructionSource> {

    public static AccountClosureInstructionSource create( AppModule4 module,  Context context,
                                                           Serializer serializer,  Scheduler scheduler){
        return eu.e_2.e(module.storageRepository(context, serializer, scheduler));
    }
}
