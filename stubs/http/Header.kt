// Stands for retrofit2.http.Header.
package http

/** Retrofit's Header annotation under its renamed package: the same annotation. */
typealias Header = retrofit2.http.Header
