/*
 * Two-value enum of ABA type codes used by the MFA models.
 */
package au.com.valrevan.repository.mfa.model

enum class ABAType { DD, TRF }
