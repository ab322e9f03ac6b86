/*
 * Builds a ContactSearch directly in create by calling AppModule4.contactSearch with the Context
 * and backgroundExecutor arguments, passing the result through e_2.e.
 */
package app.di3;

import android.content.Context;

import app.contacts.ContactSearch;
import eu.c_2;
import eu.e_2;
import fu.u_2;

public final class ContextServiceFactory2 implements c_2<ContactSearch> {
  public static ContactSearch create(AppModule4 appModule, Context context,
      u_2 backgroundExecutor) {
    return e_2.e(appModule.contactSearch(context, backgroundExecutor));
  }
}
