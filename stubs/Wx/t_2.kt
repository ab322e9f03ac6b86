// Stands for retrofit2.http.Query.
package Wx

/** Retrofit's Query annotation under a renamed name, for the Kotlin files that use it. */
typealias t_2 = retrofit2.http.Query
