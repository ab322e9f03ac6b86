/*
 * Declares one inject operation that receives a SecurityQuestionsFragment instance.
 */
package app.injection.fragment

import app.twofa.SecurityQuestionsFragment

interface SecurityQuestionsFragmentInjector {
    fun inject(frag: SecurityQuestionsFragment)
}
