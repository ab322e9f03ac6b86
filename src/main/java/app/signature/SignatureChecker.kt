package app.signature

import app.util3.SignatureVerifier

/**
 * The signature verifier under the name the app component's signatureChecker accessor uses.
 */
typealias SignatureChecker = SignatureVerifier
