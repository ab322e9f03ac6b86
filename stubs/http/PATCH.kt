// Stands for retrofit2.http.PATCH.
package http

/** Retrofit's PATCH annotation under its renamed package: the same annotation. */
typealias PATCH = retrofit2.http.PATCH
