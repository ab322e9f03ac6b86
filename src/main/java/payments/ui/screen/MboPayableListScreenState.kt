/*
 * Immutable description of a payable-selection list screen: one ScreenType picks the whole-screen
 * layout, and two optional section states describe the favorites and full lists. The outer class
 * and every nested type implement Serializable, so each part can be written out with the state
 * that holds it.
 */
package payments.ui.screen

import app.constants3.PayeeListItem as PayableItem
import app.util3.ImmutableList
import java.io.Serializable

/**
 * Five parameters have no default, so every caller must pass the title, search hint,
 * initial-loading flag and both section states, even when a section state is null.
 */
data class MboPayableListScreenState(
    val screenTitle: String,
    val searchKeyWords: String = "",
    val searchHint: String,
    val searchHelpText: String? = null,
    val isStickySearchBar: Boolean = false,
    val showAddPayeeButton: Boolean = false,
    val showFromAccount: Boolean = false,
    val isInitialLoading: Boolean,
    val screenType: ScreenType = ScreenType.ContentScreen,
    val favoriteListSectionState: ListSectionState?,
    val allListSectionState: ListSectionState?,
    val selectedAccount: PayableItem.AccountItemData? = null,
    // The list's header (title and search bar) is laid out but not shown.
    val isHeaderHidden: Boolean = false,
) : Serializable {

    /**
     * Exactly one variant describes the screen at a time; ErrorScreen must carry a description,
     * while HideSearchResult's may be null.
     */
    sealed class ScreenType : Serializable {

        object ContentScreen : ScreenType()

        object LoadingScreen : ScreenType()

        object EmptyScreen : ScreenType()

        data class HideSearchResult(
            val description: String? = null
        ) : ScreenType()

        data class ErrorScreen(
            val description: String
        ) : ScreenType()

        data class NoPayablesScreen(
            val title: String,
            val description: String
        ) : ScreenType()

    }

    /**
     * Each section is either a no-match message or a result list.
     */
    sealed class ListSectionState : Serializable {

        data class NoMatchedPayables(
            val description: String,
        ) : ListSectionState()

        /**
         * footerState defaults to null, which is a different value from NoFooter, so two otherwise
         * equal states differ if one uses null and the other NoFooter.
         */
        data class SearchResultState(
            val title: String?,
            val payableItemDataList: ImmutableList<PayableItem>,
            val footerState: FooterState? = null
        ) : ListSectionState() {
            sealed class FooterState : Serializable {
                data class BottomInfoFooter(
                    val description: String,
                ) : FooterState()

                /**
                 * readResolve keeps the single instance after deserialization, so a restored state
                 * still equals one holding NoFooter.
                 */
                object NoFooter : FooterState() {
                    private fun readResolve(): Any = NoFooter
                }

                data class ErrorFooter(
                    val description: String
                ) : FooterState()
            }
        }
    }

}
