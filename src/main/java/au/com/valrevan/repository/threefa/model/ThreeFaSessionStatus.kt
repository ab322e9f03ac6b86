/*
 * Names the four states a three-factor session can be reported in.
 */
package au.com.valrevan.repository.threefa.model

enum class ThreeFaSessionStatus {
    PENDING,
    COMPLETED,
    FAILED,
    NOT_FOUND
}
