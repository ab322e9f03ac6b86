/*
 * Declares the two ABAType constants, DD and TRF, with no extra data.
 */
package au.com.valrevan.mbo.repository.payments.model

enum class ABAType {
    DD, TRF
}
