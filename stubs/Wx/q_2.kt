// Stands for retrofit2.http.Part.
package Wx

/** Retrofit's Part annotation under a renamed name, for the Kotlin files that use it. */
typealias q_2 = retrofit2.http.Part
