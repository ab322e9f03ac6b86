// Stands for retrofit2.http.DELETE.
package http

/** Retrofit's DELETE annotation under its renamed package: the same annotation. */
typealias DELETE = retrofit2.http.DELETE
