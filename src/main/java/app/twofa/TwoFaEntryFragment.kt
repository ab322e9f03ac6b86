/*
 * Variant of the two-factor flow whose final step notifies the hosting activity through
 * TwoFaFinishListener. It replaces the inherited next step, so the background data load scheduled
 * in TwoFaFlowFragment.goToNextStep does not start here.
 */
package app.twofa

class TwoFaEntryFragment : TwoFaFlowFragment() {

    companion object {
        fun create(userTwoFaStatus: String): TwoFaEntryFragment {
            val factory = TwoFaSetupFragment.factory
            val fragment = TwoFaEntryFragment()
            return factory.newInstance(userTwoFaStatus, fragment)
        }
    }

    /**
     * If the activity does not implement TwoFaFinishListener, the as? cast yields null and nothing
     * happens.
     */
    override fun goToNextStep() {
        (activity as? TwoFaFinishListener)?.onTwoFaFinished()
    }

    interface TwoFaFinishListener {
        fun onTwoFaFinished()
    }
}
