// Stands for retrofit2.http.Body.
package http

/** Retrofit's Body annotation under its renamed package: the same annotation. */
typealias Body = retrofit2.http.Body
