/*
 * Shows a message about the trip's extreme-risk countries, with a tappable title that opens an
 * information link. The view binding lives only as long as the view lifecycle. On each resume the
 * title is first reset to the empty-list form. After that the injected presenter is attached and
 * can call showExtremeRiskCountries with its data.
 */
package app.trip.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.contact.BaseCantSetUpPresenter
import textutil.fromHtml
import app.resources.trip.TripPlurals
import app.resources.trip.TripStrings
import app.trip.ExtremeRiskCountriesView
import app.util3.viewLifecycleProperty
import au.com.valrevan.banking.trip.databinding.FragmentTripCantSetUpBinding
import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity
import intents.openLink as openUrl
import javax.inject.Inject

/**
 * used to display the extreme risk countries of the trip.
 */
class CantSetUpFragment : BaseTripFragment(), ExtremeRiskCountriesView {

    @Inject
    lateinit var presenter: BaseCantSetUpPresenter

    private var binding: FragmentTripCantSetUpBinding by viewLifecycleProperty()

    override fun showExtremeRiskCountries(
        extremeRiskCountriesName: List<String>,
        totalCountriesSelected: Int
    ) {
        val count = extremeRiskCountriesName.size
        val label = getQuantityString(TripPlurals.countries, count)
        // Names are listed only when they add information. For two names A and B this gives "(A,
        // B) ". For one name with three countries selected it gives "(A) ". For one name out of
        // one selected, or for no names, it is empty.
        val names = if (count > 1 || (count == 1 && totalCountriesSelected > 1)) {
            "(${extremeRiskCountriesName.joinToString()}) "
        } else ""

        binding.title.text = fromHtml(getString(TripStrings.extremeRiskCountriesMessage, label, names))
    }

    fun injectDependencies(context: Context) {
        (context as TripPlannerActivity).fragmentInjector.inject(this)
    }

    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTripCantSetUpBinding.inflate(inflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Fills the title with the zero-country form before the presenter attaches, so the title
        // has text before any presenter update.
        showExtremeRiskCountries(listOf(), 0)
        binding.title.setOnClickListener { onInfoClick(it) }
        presenter.onAttach(this)
    }

    private fun onInfoClick(view: View) {
        activity?.let { openUrl(it, getString(TripStrings.extremeRiskInfoUrl)) }
    }
}
