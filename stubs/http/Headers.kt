// Stands for retrofit2.http.Headers.
package http

/** Retrofit's Headers annotation under its renamed package: the same annotation. */
typealias Headers = retrofit2.http.Headers
