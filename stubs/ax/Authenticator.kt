// Stands for okhttp3.Authenticator.
package ax

/** OkHttp's Authenticator under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias Authenticator = okhttp3.Authenticator
