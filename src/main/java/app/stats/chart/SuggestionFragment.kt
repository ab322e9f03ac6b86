/*
 * Shows a list of search suggestions passed in through the arguments, one inflated row per string,
 * and reports a tapped suggestion to the attached context through SuggestionListener. newInstance
 * stores the list under BUNDLE_SUGGESTION, onViewCreated reads it back and adds each row to the
 * root layout, and onAttach and onDetach set and clear the listener.
 */
package app.stats.chart

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import databinding.FragmentSuggestionItemsBinding
import app.resources5.LayoutIds
import app.resources5.ViewIds
import app.util3.viewLifecycleProperty

class SuggestionFragment : Fragment() {

    private var listener: SuggestionListener? = null
    lateinit private var suggestions: ArrayList<String>
    private var binding by viewLifecycleProperty<FragmentSuggestionItemsBinding>()

    private val rootLayout
        get() = binding.layoutRoot

    interface SuggestionListener {
        fun onSuggestionSelected(search: String)
    }

    @TargetApi(23)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAttachToContext(context)
    }

    protected fun onAttachToContext(context: Context) {
        try {
            // A context that does not implement SuggestionListener fails the cast, and the error
            // is rethrown naming the interface.
            listener = context as SuggestionListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements " + SuggestionListener::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSuggestionItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing list fails at once, with a message pointing callers to newInstance.
        suggestions = requireArguments().getStringArrayList("BUNDLE_SUGGESTION")
                ?: throw IllegalArgumentException("Please provide a list of suggestion by using the default fragment creator newInstance")
        // Rows are added in list order. Each row's click handler captures its own suggestion
        // string, and the content description prefixes it with "Search:".
        for (i in suggestions.indices) {
            val suggestion = suggestions[i]
            val convertView = LayoutInflater.from(view.context).inflate(LayoutIds.item_search_list, null)
            val textview = convertView.findViewById<View>(ViewIds.txtTitle) as TextView
            textview?.also {
                it.text = suggestion
                it.contentDescription = "Search: $suggestion"
            }

            convertView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener?.onSuggestionSelected(suggestion)
                }
            })
            rootLayout!!.addView(convertView)
        }

    }

    override fun onAttach(activity : Activity) {
        super.onAttach(activity)
    }

    companion object {
        fun newInstance(suggestionList: ArrayList<String>): SuggestionFragment {
            val bundle = Bundle()
            bundle.putStringArrayList("BUNDLE_SUGGESTION", suggestionList)
            val fragment = SuggestionFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
