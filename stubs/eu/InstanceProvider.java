// Stands for dagger.internal.InstanceFactory.
package eu;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

/** Dagger's instance factory under a further renamed name; it hands on to dagger.internal.InstanceFactory. */
public final class InstanceProvider<T> implements c_2<T>, du.a_2<T> {
  private final Factory<T> factory;

  private InstanceProvider(Factory<T> factory) {
    this.factory = factory;
  }

  /** InstanceFactory.create. */
  public static <T> InstanceProvider<T> of(T instance) {
    return new InstanceProvider<>(InstanceFactory.create(instance));
  }

  @Override
  public T get() {
    return factory.get();
  }
}
