// Stands for dagger.internal.Factory.
package inject;

/** Dagger's unscoped provider type under the name these files use: an inject.Factory is a dagger.internal.Factory. */
public interface Factory<T> extends dagger.internal.Factory<T> {
}
