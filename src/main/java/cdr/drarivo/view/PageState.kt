/*
 * Page phases; loading is true only for INIT_LOADING and LOADING_MORE.
 */
package cdr.drarivo.view

enum class PageState(val loading: Boolean = false) {
    NONE, INIT_LOADING(true), INIT_LOADING_ERROR, LOADING_MORE(true), LOADING_MORE_ERROR, LOADED
}
