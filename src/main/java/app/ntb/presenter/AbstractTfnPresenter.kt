/*
 * Extends ProductOfferPresenter with one abstract hook, onSkipTfn, which subclasses must
 * implement.
 */
package app.ntb.presenter

abstract class AbstractTfnPresenter : ProductOfferPresenter() {

    abstract fun onSkipTfn()
}
