// Stands for retrofit2.http.POST.
package Wx

/** Retrofit's POST annotation under a renamed name, for the Kotlin files that use it. */
typealias o_2 = retrofit2.http.POST
