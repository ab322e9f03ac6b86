package listener

/** Host of the two-factor success screen: told when the user taps Done. */
interface TwoFaSuccessListener {
    fun onTwoFaSuccess()
}
