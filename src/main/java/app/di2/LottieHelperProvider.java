package app.di2;

import au.com.valrevan.lottie.model.LottieHelper;
import serialization2.Serializer;
import analytics2.Analytics;
import eu.c_2;
import eu.e_2;

/**
 * Returns LottieModule.provideLottieHelper(serializer, analytics) after e_2.e. get() always
 * throws, so only provideLottieHelper serves callers.
 */
public final class LottieHelperProvider implements c_2<LottieHelper> {
  public static LottieHelper provideLottieHelper(LottieModule instance, Serializer serializer,
      Analytics analytics) {
    return e_2.e(instance.provideLottieHelper(serializer, analytics));
  }

  @Override
  public LottieHelper get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }
}
