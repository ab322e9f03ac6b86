// Stands for dagger.internal.Factory.
package eu;

/**
 * Dagger's factory under its renamed name. It is a dagger.internal.Factory and, like Dagger's
 * factory, a provider under each of the provider's renamed names.
 */
public interface c_2<T> extends dagger.internal.Factory<T>, Provider<T>, Provider2<T> {
}
