/*
 * Shows one message in a text banner. newInstance stores the message in the fragment arguments,
 * onCreateView inflates the text binding without attaching it to the container, and onViewCreated
 * puts the message into the text view.
 */
package app.loyalty.reward

import app.ui.binding.TextViewBinding

import app.util3.viewLifecycleProperty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class TravelModeBannerFragment: androidx.fragment.app.Fragment() {

    fun getFooterText(): TextView
    {
        return binding.text
    }

    companion object {
        fun newInstance(message:String):TravelModeBannerFragment{
            val arguments = Bundle()
            // The value is a String, so the getString call in onViewCreated returns it under the
            // same key.
            arguments.putSerializable(ARG_MESSAGE, message)
            val fragment = TravelModeBannerFragment()
            fragment.arguments = arguments
            return fragment
        }
        private const val ARG_MESSAGE = "banner_message"
    }
    private var binding: TextViewBinding by viewLifecycleProperty()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TextViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment was created without arguments.
        val message = requireArguments().getString(ARG_MESSAGE)
        getFooterText().text = message
    }
}
