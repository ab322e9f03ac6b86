/*
 * Contract for matching a user status string against registration states and for fetching the
 * registration question pool as a Single.
 */
package app.twofa2

import au.com.valrevan.repository.twoFa.model.TwoFaQuestionPool
import io.reactivex.Single

interface TwoFaRegistrationRepository {

    fun isNotRegistered(userStatus: String): Boolean

    fun isRegistered(userStatus: String): Boolean

    fun getRegistrationQuestions(rsaToken: String?): Single<TwoFaQuestionPool>
}
