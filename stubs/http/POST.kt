// Stands for retrofit2.http.POST.
package http

/** Retrofit's POST annotation under its renamed package: the same annotation. */
typealias POST = retrofit2.http.POST
