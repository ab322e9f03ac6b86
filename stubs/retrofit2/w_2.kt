// Stands for retrofit2.Response.
package retrofit2

/** Retrofit's Response under a renamed name, for the Kotlin files that use it. */
typealias w_2<T> = Response<T>
