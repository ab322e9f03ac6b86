// Stands for dagger.Lazy.
package cards.mapper

/** dagger.Lazy under the renamed name that some files import from this package. */
typealias LazyProvider<T> = dagger.Lazy<T>
