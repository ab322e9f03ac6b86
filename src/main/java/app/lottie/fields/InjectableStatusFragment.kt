/*
 * Concrete status fragment that injects itself through the app component, with a factory that
 * stores the StatusData under the status_data key that onViewCreated requires.
 */
package app.lottie.fields

import android.os.Bundle
import app.util3.getAppComponent

class InjectableStatusFragment : BaseStatusFragment() {
    override fun injectDependencies() {
        requireBaseActivity.getAppComponent().inject(this)
    }

    companion object {
        fun newInstance(
            statusData: StatusData,
        ): BaseStatusFragment {
            val args = Bundle()
            args.putSerializable("status_data", statusData)
            val fragment = InjectableStatusFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
