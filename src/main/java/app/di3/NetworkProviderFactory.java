/*
 * The static provideNetwork builds a ContactUsSource by passing a Context, a TimeProvider, a
 * Serializer and a u_2 value to AppModule4.contactUsSource, and returns e_2.e of the result; the
 * class holds no fields.
 */
package app.di3;

import android.content.Context;

import app.clock.TimeProvider;
import contactus.data.ContactUsSource;
import eu.c_2;
import eu.e_2;
import fu.u_2;
import serialization2.Serializer;

public final class NetworkProviderFactory implements c_2<ContactUsSource> {
   
   public static ContactUsSource provideNetwork(AppModule4 module, Context context, TimeProvider timeProvider, Serializer serializer, u_2 scheduler) {
      ContactUsSource contactUsSource = module.contactUsSource(context, timeProvider, serializer, scheduler);
      return e_2.e(contactUsSource);
   }
}
