package accounts.summary

import app.telrario.view.TelraRioView
import au.com.valrevan.mvp.Presenter

/**
 * Presenter to bind to [TelraRioView]
 */
abstract class NetPositionPresenter : Presenter<TelraRioView>() {
    /**
     * NetPositionPresenterImpl ignores the selected position.
     */
    abstract fun onPositionSelected(position: Int)
}
