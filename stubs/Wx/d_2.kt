// Stands for retrofit2.http.FieldMap.
package Wx

/** Retrofit's FieldMap annotation under a renamed name, for the Kotlin files that use it. */
typealias d_2 = retrofit2.http.FieldMap
