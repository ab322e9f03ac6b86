/*
 * A fragment shows a card layout whose button forwards clicks to the host activity's onRetry.
 */
package app.ntb.view2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.view.binding.PaymentCardBinding
import au.com.valrevan.view.BaseFragment

class RetryErrorFragment : BaseFragment() {

    companion object {
        fun newInstance() = RetryErrorFragment()
    }

    private lateinit var binding : PaymentCardBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The binding is set by now, since onCreateView runs before onActivityCreated.
        binding.button.setOnClickListener(this::onRetryClicked)
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentCardBinding.inflate(layoutInflater)
        return (binding.root)
    }

    /**
     * The safe cast makes the click do nothing when the activity does not implement RetryListener.
     */
    private fun onRetryClicked(view: View) {
        (activity as? RetryListener)?.onRetry()
    }

    interface RetryListener {
        fun onRetry()
    }
}
