// Stands for retrofit2.http.GET.
package Wx

/** Retrofit's GET annotation under a renamed name, for the Kotlin files that use it. */
typealias f_2 = retrofit2.http.GET
