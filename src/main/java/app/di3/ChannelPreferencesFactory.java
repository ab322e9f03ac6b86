/*
 * Builds a TextOnImageConfigSource in one static step, handing the Context, Serializer and u_2
 * straight to ServiceModule2.createTextOnImageConfigSource and passing the result through e_2.e.
 */
package app.di3;

import android.content.Context;

import app.textoverlay.TextOnImageConfigSource;
import eu.c_2;
import eu.e_2;
import fu.u_2;
import serialization2.Serializer;

public final class ChannelPreferencesFactory implements c_2<TextOnImageConfigSource> {
  public static TextOnImageConfigSource create(ServiceModule2 module, Context context,
      Serializer serializer, u_2 scheduler) {
    return e_2.e(module.createTextOnImageConfigSource(context, serializer, scheduler));
  }
}
