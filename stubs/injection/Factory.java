// Stands for dagger.internal.Factory.
package injection;

/** Dagger's unscoped provider type under the name these files use: an injection.Factory is a dagger.internal.Factory. */
public interface Factory<T> extends dagger.internal.Factory<T> {
}
