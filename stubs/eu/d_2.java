// Stands for dagger.internal.InstanceFactory.
package eu;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

/** Dagger's instance factory under its renamed name; it hands on to dagger.internal.InstanceFactory. */
public final class d_2<T> implements c_2<T>, du.a_2<T> {
  private final Factory<T> factory;

  private d_2(Factory<T> factory) {
    this.factory = factory;
  }

  /** InstanceFactory.create. */
  public static <T> d_2<T> a(T instance) {
    return new d_2<>(InstanceFactory.create(instance));
  }

  @Override
  public T get() {
    return factory.get();
  }
}
