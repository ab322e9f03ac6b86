/*
 * Supplies the security-question step of the two-factor flow with its arguments and its dependency
 * wiring on top of RegisterSecurityQuestionsFragment. create stores the question list, the current
 * position, the next selected question and the answers given so far as arguments through the
 * parent's helper. injectModule builds a Dagger component from the app component and the given
 * TwoFaQuestionFactory, then injects this fragment.
 */
package app.twofa

import app.injection.fragment.DaggerSecurityQuestionsComponent
import app.injection.fragment.SecurityQuestionsComponent
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import au.com.valrevan.repository.twoFa.model.TwoFaQuestionList
import app.util3.getAppComponent
import app.twofa.factory.TwoFaQuestionFactory

class SecurityQuestionsFragment : RegisterSecurityQuestionsFragment() {

    companion object {
        fun create(
            twoFaQuestionList: TwoFaQuestionList,
            position: Int,
            nextSelectedQuestion: TwoFaQuestion?,
            previousAnswers: ArrayList<String>
        ): SecurityQuestionsFragment {
            // The values go into the arguments of a new instance, so the framework keeps them when
            // it recreates the fragment.
            return SecurityQuestionsFragment().apply {
                arguments = RegisterSecurityQuestionsFragment.createArguments(
                    twoFaQuestionList,
                    position,
                    nextSelectedQuestion,
                    previousAnswers
                )
            }
        }
    }

    override fun injectModule(registerSecurityQuestionsUsecaseModule: TwoFaQuestionFactory) {
        val component: SecurityQuestionsComponent = DaggerSecurityQuestionsComponent.builder()
            .appComponent(requireBaseActivity.getAppComponent())
            .twoFaQuestionFactory(registerSecurityQuestionsUsecaseModule)
            .build()

        component.inject(this)
    }
}
