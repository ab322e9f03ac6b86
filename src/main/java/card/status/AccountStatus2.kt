package card.status

/**
 * Status information
 *
 */
sealed class AccountStatus2 {

    /**
     * Account has a status with a detailed state.
     *
     * @property status Detailed status
     */

    open val status: CardDisplayStatus = CardDisplayStatus.UNKNOWN

    /**
     * Account specific detailed status
     *
     * @property status Detailed status
     */
    data class Credit(override val status: CardDisplayStatus) : AccountStatus2()

    /**
     * Account specific detailed status
     *
     * @property status Detailed status
     */
    data class Debit(override val status: CardDisplayStatus) : AccountStatus2()

    /**
     * Account has no status
     *
     */
    object NoStatus : AccountStatus2()
}
