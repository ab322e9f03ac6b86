// Stands for retrofit2.http.Url.
package Wx

/** Retrofit's Url annotation under a renamed name, for the Kotlin files that use it. */
typealias y_2 = retrofit2.http.Url
