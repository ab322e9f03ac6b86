// Stands for retrofit2.http.Path.
package http

/** Retrofit's Path annotation under its renamed package: the same annotation. */
typealias Path = retrofit2.http.Path
