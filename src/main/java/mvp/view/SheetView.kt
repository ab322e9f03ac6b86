package mvp.view

/**
 * The view of a sheet presenter: the item list view under the name AbstractSheetPresenter uses
 * (its subclasses attach an ItemListView).
 */
typealias SheetView = ItemListView
