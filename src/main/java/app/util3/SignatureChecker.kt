package app.util3

/**
 * SignatureVerifier2 implements the verifier under this name.
 */
typealias SignatureChecker = SignatureVerifier
