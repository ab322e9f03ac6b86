/*
 * Numbered question paired with its answer; both strings default to null, and the number defaults
 * to zero.
 */
package au.com.valrevan.repository.twoFa.model

import java.io.Serializable

data class TwoFaQuestion(
    var questionNumber: Int = 0,
    var question: String? = null,
    var answer: String? = null
) : Serializable
