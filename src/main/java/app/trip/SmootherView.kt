/*
 * Minimal view contract exposing only smootherImpl, an ItemListDiffer update callback over
 * BaseItem lists.
 */
package app.trip

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

interface SmootherView : MvpView {
    val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>>
}
