/*
 * Abstract presenter for an AuthCodeView whose subclasses handle article selection, clearing it,
 * and expanding or collapsing.
 */
package app.contact

import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.trip.model.Article
import app.trip.AuthCodeView

abstract class TripCardPresenter : Presenter<AuthCodeView>() {
    abstract fun selectArticle(article: Article)

    abstract fun clearSelection()

    abstract fun setExpanded(expand: Boolean)
}
