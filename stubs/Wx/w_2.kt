// Stands for retrofit2.http.Streaming.
package Wx

/** Retrofit's Streaming annotation under a renamed name, for the Kotlin files that use it. */
typealias w_2 = retrofit2.http.Streaming
