// Stands for retrofit2.http.Query.
package http

/** Retrofit's Query annotation under its renamed package: the same annotation. */
typealias Query = retrofit2.http.Query
