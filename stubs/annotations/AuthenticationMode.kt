// Stands for retrofit2.http.Tag.
package annotations

/** Retrofit's Tag annotation under a renamed name, for the Kotlin files that use it. */
typealias AuthenticationMode = retrofit2.http.Tag
