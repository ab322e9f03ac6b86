// Stands for retrofit2.http.PUT.
package http

/** Retrofit's PUT annotation under its renamed package: the same annotation. */
typealias PUT = retrofit2.http.PUT
