// Stands for dagger.Lazy.
package du;

/** Dagger's Lazy under a renamed package. Every du.Lazy is a dagger.Lazy. */
public interface Lazy<T> extends dagger.Lazy<T> {
}
