/*
 * Keeps the picker items and the title resource, then builds a SelectItemPresenter from them along
 * with the schedulers and analytics passed in.
 */
package app.picker

import analytics2.Analytics
import au.com.valrevan.picker.model.SelectItem
import io.reactivex.Scheduler
import picker2.SelectItemBasePresenter
import picker2.SelectItemPresenter

class PickerPresenterFactory(
    private val items: ArrayList<SelectItem>,
    private val titleRes: Int
) {

    /**
     * Each call builds a new presenter.
     */
    fun createPickerPresenter(
        uiScheduler: Scheduler,
        ioScheduler: Scheduler,
        analytics: Analytics,
    ): SelectItemBasePresenter =
        SelectItemPresenter(
            uiScheduler, ioScheduler,
            analytics, items, titleRes);
}
