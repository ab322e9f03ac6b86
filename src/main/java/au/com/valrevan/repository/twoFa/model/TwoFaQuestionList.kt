/*
 * Serializable group of TwoFaQuestion entries that starts as an empty mutable list when none is
 * given.
 */
package au.com.valrevan.repository.twoFa.model

import java.io.Serializable

data class TwoFaQuestionList(
    var questionList: ArrayList<TwoFaQuestion> = ArrayList()
) : Serializable
