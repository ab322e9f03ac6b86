/*
 * Presenter base for an EnvironmentSelectionView; subclasses handle selection by list position.
 */
package app.environment2

import au.com.valrevan.mvp.Presenter
import app.termdeposit.view.EnvironmentSelectionView

abstract class EnvironmentSelectionPresenter : Presenter<EnvironmentSelectionView>() {
    abstract fun onEnvironmentSelected(positionInList: Int)
}
