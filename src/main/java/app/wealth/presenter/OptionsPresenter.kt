package app.wealth.presenter

import app.wealth.view.AssetSummaryView
import au.com.valrevan.mvp.Presenter

/**
 * Presents selectable options on an AssetSummaryView and handles their clicks.
 */
abstract class OptionsPresenter : Presenter<AssetSummaryView>() {

    /**
     * Loads the options.
     */
    abstract fun loadOptions()

    /**
     * Invoked when the option at [optionIndex] is selected.
     */
    abstract fun onOptionSelected(optionIndex: Int)

    /**
     * Invoked when the item at [position] is clicked.
     */
    abstract fun onClick(position: Int)
}
