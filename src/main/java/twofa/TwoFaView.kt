/*
 * View contract with three states: loading, error and questions shown.
 */
package twofa

interface TwoFaView {
    
    fun showLoading()

    fun showError()

    fun showQuestions()
}
