/*
 * Provides OptionListViewModel with the option data for a step, loading the items, the current
 * selection and a flag from ApplicationResourceProvider. The schedulers, error inspector and
 * analytics pass unchanged to the parent constructor. This class only overrides loadOptions.
 */
package selralor.viewmodel

import analytics2.Analytics
import app.errors2.ErrorInspector
import app.option.Option
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OptionItem
import au.com.valrevan.utils.navigationflow.Step
import fu.u_2
import javax.inject.Inject
import io.reactivex.Single

class SearchableOptionsViewModel @Inject constructor(
    private val uiScheduler: u_2,
    private val ioScheduler: u_2,
    ntbServiceErrorHandlerImpl: ErrorInspector,
    private val applicationResourceProvider: ApplicationResourceProvider,
    analytics: Analytics
) : OptionListViewModel(
    applicationResourceProvider,
    ntbServiceErrorHandlerImpl,
    uiScheduler,
    ioScheduler,
    analytics
) {
    /**
     * Single.zip emits only once all three Singles succeed. If any one of them fails, the returned
     * Single fails with that error and no Triple is built.
     */
    override fun loadOptions(
        step: Step
    ): Single<Triple<List<OptionItem>, Option<OptionItem>, Boolean>> {
        // Combines three per-step sources into one Triple. The third element is
        // isBelriViaRequired(step), passed on under the name isSearchSupported.
        return Single.zip(
            applicationResourceProvider.getOptionItems(step),
            applicationResourceProvider.getSelectedOption(step),
            applicationResourceProvider.isBelriViaRequired(step)
        ) { optionsList: List<OptionItem>, selectedOption: Option<OptionItem>, isSearchSupported: Boolean ->
            Triple(optionsList, selectedOption, isSearchSupported)
        }
    }
}
