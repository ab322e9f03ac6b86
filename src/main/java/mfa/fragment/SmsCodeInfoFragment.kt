/*
 * Static information screen that inflates a fixed layout, with no state, listeners or arguments;
 * newInstance just constructs it.
 */
package mfa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.mfa.R
import au.com.valrevan.view.BaseFragment

class SmsCodeInfoFragment : BaseFragment() {

    companion object {
        fun newInstance(): SmsCodeInfoFragment {
            return SmsCodeInfoFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attachToRoot leaves attaching the returned view to the fragment
        // manager.
        return inflater.inflate(R.layout.sms_code_info, container, false)
    }
}
