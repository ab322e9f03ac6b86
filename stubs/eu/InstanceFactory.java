// Stands for dagger.internal.InstanceFactory.
package eu;

import dagger.internal.Factory;

/**
 * Dagger's instance factory under this renamed class, by its own member name and by the renamed one
 * that {@link d_2} also carries; it hands on to dagger.internal.InstanceFactory.
 */
public final class InstanceFactory<T> implements c_2<T>, du.a_2<T> {
  private final Factory<T> factory;

  private InstanceFactory(Factory<T> factory) {
    this.factory = factory;
  }

  public static <T> InstanceFactory<T> create(T instance) {
    return new InstanceFactory<>(dagger.internal.InstanceFactory.create(instance));
  }

  /** create. */
  public static <T> InstanceFactory<T> a(T instance) {
    return new InstanceFactory<>(dagger.internal.InstanceFactory.create(instance));
  }

  @Override
  public T get() {
    return factory.get();
  }
}
