// Stands for retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.
package Sx;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit's RxJava 2 call adapter factory under a renamed name. The real class is final, so this
 * is a CallAdapter.Factory that hands every call on to a real RxJava2CallAdapterFactory.
 */
public final class g_2 extends CallAdapter.Factory {
  private final RxJava2CallAdapterFactory factory;

  private g_2(RxJava2CallAdapterFactory factory) {
    this.factory = factory;
  }

  /** RxJava2CallAdapterFactory.create. */
  public static g_2 a() {
    return new g_2(RxJava2CallAdapterFactory.create());
  }

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    return factory.get(returnType, annotations, retrofit);
  }
}
