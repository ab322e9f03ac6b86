package cyleza

import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import au.com.valrevan.mock.model.MockResponseMapping
import au.com.valrevan.mock.model.SortType
import mock.MockResponseStore
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * The body of the mock response mapping screen: the stored mappings of [persistence], newest first
 * by the stored sort order, narrowed by the search text (which starts as [filterKeyword]; with
 * [isExactMatch] a mapping's request name must equal it, otherwise contain it, ignoring case).
 * Ticked mappings can be deleted together; a mapping's delay is changed in its row; its response
 * is picked from the options [MockFileDiscovery] lists for it in the application's assets. The
 * list is read again whenever [refreshTrigger] changes (a file changed or deleted in an activity
 * started through [launcher]) and after each change made here.
 */
@Composable
fun MockResponseMappingContent(
    persistence: MockResponseStore,
    application: Application,
    filterKeyword: String?,
    isExactMatch: Boolean,
    onBackClick: () -> Unit,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    refreshTrigger: Int,
) {
    var searchText by remember { mutableStateOf(filterKeyword ?: "") }
    var sortType by remember { mutableStateOf(persistence.getSortPreference()) }
    var sortMenuShown by remember { mutableStateOf(false) }
    // Bumped after each write to the store, so the list is read again.
    var storeVersion by remember { mutableStateOf(0) }
    val checkedNames = remember { mutableStateOf(emptySet<String>()) }
    val editedMapping = remember { mutableStateOf<MockResponseMapping?>(null) }

    val mappings = remember(refreshTrigger, storeVersion, sortType) {
        persistence.loadMappings().sortedByDescending {
            if (sortType == SortType.CREATED_TIME) it.createdTimeStamp else it.modifiedTimeStamp
        }
    }
    val query = searchText.trim()
    val shown = mappings.filter {
        query.isEmpty() ||
            if (isExactMatch) it.requestName == query else it.requestName.contains(query, ignoreCase = true)
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OutlinedTextField(
                value = searchText,
                onValueChange = { searchText = it },
                placeholder = MockResponseMappingScreenSingletons.searchField,
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = { sortMenuShown = true }) {
                MockResponseMappingScreenSingletons.sortButton()
                if (sortMenuShown) {
                    sortMenuPopup(
                        selectedType = sortType,
                        onSelected = {
                            persistence.saveSortPreference(it)
                            sortType = it
                            sortMenuShown = false
                        },
                        onDismissRequest = { sortMenuShown = false },
                    )
                }
            }
        }
        if (checkedNames.value.isNotEmpty()) {
            Button(
                onClick = {
                    persistence.deleteMappingsByRequestNames(checkedNames.value.toList())
                    checkedNames.value = emptySet()
                    storeVersion++
                },
                modifier = Modifier.padding(horizontal = 12.dp),
                content = MockResponseMappingScreenSingletons.deleteButton,
            )
        }
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Each row is drawn through the row content's own composable invoke: handed to items() as its item
            // lambda, the class would be called as a plain function type, which it doesn't implement.
            val rowContent = MockMappingListItemContent(
                items = shown,
                requestNames = checkedNames.value,
                onCheckedChange = { mapping, checked ->
                    checkedNames.value =
                        if (checked) checkedNames.value + mapping.requestName
                        else checkedNames.value - mapping.requestName
                },
                onIndexChange = { mapping, delaySeconds ->
                    persistence.upsertMapping(
                        mapping.copy(delayMs = delaySeconds * 1000, modifiedTimeStamp = System.currentTimeMillis())
                    )
                    storeVersion++
                },
                onInvoke = { mapping -> editedMapping.value = mapping },
                onClick = { mapping -> editedMapping.value = mapping },
            )
            items(count = shown.size) { index -> rowContent.invoke(this, index) }
        }
    }

    val mapping = editedMapping.value
    if (mapping != null) {
        val options = remember(mapping.requestName) {
            MockFileDiscovery.listMockOptions(application, mapping.requestName).map { MockAssetOption(it) }
        }
        val selectedOption = remember(mapping.requestName) { mutableStateOf(mapping.selectedOption) }
        AlertDialog(
            onDismissRequest = { editedMapping.value = null },
            title = { Text(mapping.requestName) },
            text = {
                LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
                    val optionContent = MockResponseItemContent(
                        items = options,
                        mapping = mapping.copy(selectedOption = selectedOption.value),
                        onOptionSelected = { selected, option ->
                            persistence.upsertMapping(
                                selected.copy(selectedOption = option, modifiedTimeStamp = System.currentTimeMillis())
                            )
                            storeVersion++
                        },
                        selectedOption = selectedOption,
                    )
                    items(count = options.size) { index -> optionContent.invoke(this, index) }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = { editedMapping.value = null },
                    content = MockResponseMappingScreenSingletons.closeTextButton,
                )
            },
        )
    }
}
