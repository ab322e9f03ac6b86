/*
 * Lifecycle contract for a presenter: attach, detach, save and restore state.
 */
package au.com.valrevan.mvp

import android.os.Bundle

interface MvpPresenter<in V : MvpView> {
    fun onAttach(view: V)

    fun onDetach()

    fun saveInstanceState(outState: Bundle)

    fun restoreInstanceState(savedInstanceState: Bundle?)
}
