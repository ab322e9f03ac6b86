/*
 * A serializable MFA state made of an id plus soft-lock and hard-lock countdowns, so it can be
 * saved and restored. The two variants differ only in whether a set of questions is attached.
 */
package app.mfa

import au.com.valrevan.repository.mfa.model.MfaQuestions
import java.io.Serializable

sealed class LockableMfaState(
    val id: String,
    val softLockCountDown: Int,
    val hardLockCountDown: Int
) : Serializable {

    /**
     * This variant keeps the questions alongside the shared id and countdowns.
     */
    class QuestionsMfaState(
        val questions: MfaQuestions,
        id: String,
        softLockCountDown: Int,
        hardLockCountDown: Int
    ) : LockableMfaState(id, softLockCountDown, hardLockCountDown)

    class PlainMfaState(
        id: String,
        softLockCountDown: Int,
        hardLockCountDown: Int
    ) : LockableMfaState(id, softLockCountDown, hardLockCountDown)
}
