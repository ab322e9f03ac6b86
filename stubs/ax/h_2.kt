// Stands for okhttp3.CertificatePinner.
@file:JvmName("h_2Kt")
package ax

import okhttp3.CertificatePinner

/** new CertificatePinner.Builder(). */
fun CertificatePinner.Companion.a_2(): CertificatePinner.Builder = CertificatePinner.Builder()
