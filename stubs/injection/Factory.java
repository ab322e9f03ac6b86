// Stands for dagger.internal.Factory.
package injection;

/** Dagger's unscoped provider type under the name these files use: an injection.Factory is a dagger.internal.Factory. */
public interface Factory<T> extends dagger.internal.Factory<T> {

  /**
   * Generated modules that offer only a static provide method (the module instance is passed in)
   * have no provider instance to ask; such a factory is used through its static methods only.
   */
  @Override
  default T get() {
    throw new UnsupportedOperationException(
        getClass().getName() + " is used through its static methods only");
  }
}
