// Stands for dagger.Lazy.
package app.inject

typealias LazyProvider<T> = dagger.Lazy<T>
