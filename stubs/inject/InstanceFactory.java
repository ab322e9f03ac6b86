// Stands for dagger.internal.InstanceFactory.
package inject;

/**
 * Dagger's instance factory under the name these files use; it hands on to
 * dagger.internal.InstanceFactory, and is an {@link Provider2} and a dagger.internal.Factory.
 */
public final class InstanceFactory<T> implements Factory<T>, Provider2<T> {
  private final dagger.internal.Factory<T> factory;

  private InstanceFactory(dagger.internal.Factory<T> factory) {
    this.factory = factory;
  }

  public static <T> InstanceFactory<T> create(T instance) {
    return new InstanceFactory<>(dagger.internal.InstanceFactory.create(instance));
  }

  @Override
  public T get() {
    return factory.get();
  }
}
