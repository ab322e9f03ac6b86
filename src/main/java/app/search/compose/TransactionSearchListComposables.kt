package app.search.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.R

/**
 * The fixed rows of the search results list (TransactionSearchList): the note on older
 * transactions above the results, the next page's spinner, and the empty and error rows of a
 * chart selection.
 */
object TransactionSearchListComposables {

    fun getTitleItem(): @Composable LazyItemScope.() -> Unit = { MessageRow(R.string.search_older_transactions_message) }

    fun getErrorIconItem(): @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    fun getHeaderItem(): @Composable LazyItemScope.() -> Unit = { MessageRow(R.string.search_no_transactions_for_filter) }

    fun getErrorItem(): @Composable LazyItemScope.() -> Unit = { MessageRow(R.string.search_transactions_for_filter_error) }

    @Composable
    private fun MessageRow(text: Int) {
        Text(
            text = stringResource(text),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            textAlign = TextAlign.Center,
        )
    }
}
