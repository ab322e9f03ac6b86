// Stands for retrofit2.http.Body.
package http

/** Retrofit's Body annotation under a renamed name, for the Kotlin files that use it. */
typealias Body = retrofit2.http.Body
