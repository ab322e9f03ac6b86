// Stands for retrofit2.http.GET.
package http

/** Retrofit's GET annotation under its renamed package: the same annotation. */
typealias GET = retrofit2.http.GET
