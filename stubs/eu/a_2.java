// Stands for dagger.internal.DelegateFactory.
package eu;

import dagger.internal.DelegateFactory;

/** Dagger's delegate factory under its renamed name; it hands on to dagger.internal.DelegateFactory. */
public final class a_2<T> implements c_2<T> {
  private final DelegateFactory<T> factory = new DelegateFactory<>();

  /** DelegateFactory.setDelegate. */
  @SuppressWarnings("unchecked")
  public static <T> void a(a_2<T> delegateFactory, dagger.internal.Provider<? extends T> delegate) {
    DelegateFactory.setDelegate(delegateFactory.factory, (dagger.internal.Provider<T>) delegate);
  }

  @Override
  public T get() {
    return factory.get();
  }
}
