/*
 * Holds the serializable state for an all-accounts search screen: a title, the search text, a
 * hint, optional help text, and exactly one PageState saying what the page body shows. PageState
 * is a sealed choice of three cases: no accounts, a loading error with an optional retry, or a
 * list of results with an optional footer. The footer is itself a sealed choice of three cases:
 * none, a pagination error, or an info line. Every class compares by value through its own equals
 * and hashCode, so two states built from the same values count as equal.
 */
package app.accountdetails

import accounts.ui.AccountItemData
import accounts.ui.PaginationFooterState
import app.util3.ImmutableList
import java.io.Serializable

/**
 * searchKeyWords defaults to an empty string and searchHelpText to null, so callers supply only
 * the title, the hint and pageState.
 */
class AllAccountsScreenState(
    val screenTitle: String,
    val searchKeyWords: String = "",
    val searchHint: String,
    val searchHelpText: String? = null,
    val pageState: PageState,
) : Serializable {
    /**
     * Equality checks all five fields, and hashCode below mixes the same five, so equal states
     * always give equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllAccountsScreenState) return false

        if (screenTitle != other.screenTitle) return false
        if (searchKeyWords != other.searchKeyWords) return false
        if (searchHint != other.searchHint) return false
        if (searchHelpText != other.searchHelpText) return false
        if (pageState != other.pageState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = screenTitle.hashCode()
        result = 31 * result + searchKeyWords.hashCode()
        result = 31 * result + searchHint.hashCode()
        // A null help text adds 0 to the hash, so null and a non-null text hash differently unless
        // that text's own hash is 0.
        result = 31 * result + (searchHelpText?.hashCode() ?: 0)
        result = 31 * result + pageState.hashCode()
        return result
    }

    /**
     * The output starts with MboAllAccountsScreenState, not the class name, so log searches must
     * use that prefix.
     */
    override fun toString() =
        "MboAllAccountsScreenState(screenTitle=$screenTitle, searchKeyWords=$searchKeyWords, searchHint=$searchHint, searchHelpText=$searchHelpText, pageState=$pageState)"

    /**
     * Because the class is sealed, a when over PageState is exhaustive with NoAccountsState,
     * LoadingError and SearchResultState.
     */
    sealed class PageState : Serializable {
        class NoAccountsState(
            val description: String,
        ) : PageState() {
            override fun toString(): String {
                return "NoAccountsState(description=$description)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NoAccountsState) return false

                if (description != other.description) return false

                return true
            }

            override fun hashCode(): Int {
                return description.hashCode()
            }
        }

        /**
         * showRetryCta is part of equality, so two errors with the same text but different retry
         * flags are unequal.
         */
        class LoadingError(
            val title: String,
            val description: String,
            val showRetryCta: Boolean,
        ) : PageState() {
            override fun toString(): String {
                return "LoadingError(title=$title, description=$description, showRetryCta=$showRetryCta)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LoadingError) return false

                if (title != other.title) return false
                if (description != other.description) return false
                if (showRetryCta != other.showRetryCta) return false

                return true
            }

            override fun hashCode(): Int {
                var result = title.hashCode()
                result = 31 * result + description.hashCode()
                result = 31 * result + showRetryCta.hashCode()
                return result
            }
        }

        /**
         * Being a data class, this gets equals, hashCode and copy generated over both properties.
         * A null footerState and NoFooter are different values and never compare equal.
         */
        data class SearchResultState(
            val accountItemDataList: ImmutableList<AccountItemData>,
            val footerState: FooterState?,
        ) : PageState() {
            sealed class FooterState : Serializable {
                /**
                 * readResolve hands back the existing singleton on deserialization. Without it, a
                 * restored NoFooter would be a second instance, and because the object keeps
                 * identity equals, it would not equal NoFooter.
                 */
                object NoFooter : FooterState() {
                    private fun readResolve(): Any = NoFooter
                }

                /**
                 * Equality and hashing go through the wrapped PaginationFooterState, so they
                 * depend on how that type defines them.
                 */
                class ErrorFooter(val footerState: PaginationFooterState) :
                    FooterState() {
                    override fun toString(): String {
                        return "ErrorFooter(footerState=$footerState)"
                    }

                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is ErrorFooter) return false

                        if (footerState != other.footerState) return false

                        return true
                    }

                    override fun hashCode(): Int {
                        return footerState.hashCode()
                    }
                }

                class BottomInfoFooter(val description: String) : FooterState() {
                    override fun toString(): String {
                        return "BottomInfoFooter(description=$description)"
                    }

                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is BottomInfoFooter) return false

                        if (description != other.description) return false

                        return true
                    }

                    override fun hashCode(): Int {
                        return description.hashCode()
                    }
                }
            }

            override fun toString(): String {
                return "SearchResultState(accountItemDataList=$accountItemDataList, footerState=$footerState)"
            }
        }
    }
}
