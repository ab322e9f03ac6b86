// Stands for okhttp3.CertificatePinner.
@file:JvmName("h_2Kt")
package ax

import okhttp3.CertificatePinner

/**
 * OkHttp's CertificatePinner under a renamed name, for the Kotlin files that use it; values pass
 * both ways unchanged. Its builder, renamed a_2, is reached as `h_2.a_2()`; the renamed members
 * below hand on to CertificatePinner.Builder's own.
 */
typealias h_2 = CertificatePinner

/** new CertificatePinner.Builder(). */
fun CertificatePinner.Companion.a_2(): CertificatePinner.Builder = CertificatePinner.Builder()

/** Builder.add. */
fun CertificatePinner.Builder.a(pattern: String, vararg pins: String): CertificatePinner.Builder =
    add(pattern, *pins)

/** Builder.build. */
fun CertificatePinner.Builder.b(): CertificatePinner = build()
