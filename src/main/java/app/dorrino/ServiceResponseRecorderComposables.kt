package app.dorrino

import au.com.valrevan.tools.serviceresponsemanager.ServiceResponseRecorderScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.b
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import c0.a_2
import c0.b_2
import c0.f_2
import c0.g_2
import c0.m_2
import c0.n_2
import resources.IconResources

/**
 * Composable pieces shared by the service response recorder screens.
 */
object ServiceResponseRecorderComposables {

    /**
     * Content of the "Create" dropdown menu item.
     * Displays an icon + "Create" text label.
     */
    val createMenuItem: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = a_2.a(Icons.Default),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Create")
    }
    /**  Content of the "Edit" dropdown menu item. */
    val editMenuItem: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = g_2.a(Icons.Default),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Edit")
    }

    /**  Content of the "Delete" dropdown menu item; icon and label share one color. */
    val deleteMenuItem: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = f_2.a(Icons.Default),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.b.i()
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Delete", color = Color.b.i())
    }

    /** Content of the dropdown menu item for loading responses as mocks. */
    val loadAsMockMenuItem: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = n_2.a(Icons.Default),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Load as mock")
    }

    // Dialog buttons

    /** "Cancel" dialog button label. */
    val cancelButton: @Composable (RowScope.() -> Unit) = { Text("Cancel") }
    /** "Create" dialog button label. */
    val createButton: @Composable (RowScope.() -> Unit) = { Text("Create") }
    /** "Delete" dialog button label with its own color. */
    val deleteButton: @Composable (RowScope.() -> Unit) = { Text("Delete", color = Color.b.l()) }
    /** "Cancel" button label for the delete group dialog. */
    val cancelDeleteButton: @Composable (RowScope.() -> Unit) = { Text("Cancel") }

    // Reset root path dialog components

    /**  Reset root path button label */
    val resetButton: @Composable RowScope.() -> Unit = {
        Text("Reset")
    }

    /** Cancel button label for the reset root path dialog */
    val cancelResetButton: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /** Label showing "Reset Root Path" */
    val resetRootPathLabel: @Composable () -> Unit = {
        Text("Reset Root Path")
    }

    // Menu icons and labels

    /**  Small icon representing reset-to-default path */
    val resetPathIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconResources.resetToDefaultPath),
            contentDescription = "Reset to default path",
            modifier = Modifier.size(20.dp),
            tint = Color(0xFF666666)
        )
    }

    /** Icon for changing the root path */
    val changeRootPathIcon: @Composable () -> Unit = {
        Icon(
            imageVector = g_2.a(Icons.Filled),
            contentDescription = "Change root path",
            modifier = Modifier.size(20.dp),
            tint = Color(0xFF33AAFF)
        )
    }

    // Rename group dialog

    /**  "Cancel" button label for the rename dialog */
    val cancelTextButton: @Composable (RowScope.() -> Unit) = {
        Text("Cancel")
    }

    /**  "Delete Group" label */
    val deleteGroupButton: @Composable () -> Unit = {
        Text("Delete Group")
    }

    /** "New Group Name" text input label */
    val newGroupNameLabel: @Composable () -> Unit = {
        Text("New Group Name")
    }

    /**  "Rename" button label */
    val renameButton: @Composable (RowScope.() -> Unit) = {
        Text("Rename")
    }

    /** Recorder screen for "mbanking" with a no-op callback */
    private val mbankingLoginButton: @Composable () -> Unit = {
        val context = LocalContext.current
        ServiceResponseRecorderScreen(context, "mbanking", onActivityResult = {})
    }

    // Group item dropdown menu

    /** Group icon button trigger for opening group dropdown menu */
    val groupMenuIcon: @Composable () -> Unit = {
        Icon(
            imageVector = m_2.a(Icons.Filled),
            contentDescription = "Group menu",
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF666666)
        )
    }

    // Import groups dialog

    /** "Import" primary action button label */
    val importButton: @Composable (RowScope.() -> Unit) = {
        Text("Import")
    }

    /** "Cancel" button label for the import dialog */
    val cancelImportButton: @Composable (RowScope.() -> Unit) = { Text("Cancel") }

    /**  “Select All” button label in import dialog */
    val selectAllImportButton: @Composable (RowScope.() -> Unit) = { Text("Select All", fontSize = 12.sp) }

    /** “Deselect All” button label in import dialog */
    val deselectAllImportButton: @Composable (RowScope.() -> Unit) = { Text("Deselect All", fontSize = 12.sp) }

    /** Label shown in the import groups dialog */
    val selectImportGroupsLabel: @Composable () -> Unit = { Text("Select Groups to Import") }

    // Archive groups dialog

    /** “Select All” button label in archive dialog */
    val selectAllButton: @Composable (RowScope.() -> Unit) = { Text("Select All", fontSize = 12.sp) }

    /** “Deselect All” button label in archive dialog */
    val deselectAllButton: @Composable (RowScope.() -> Unit) = { Text("Deselect All", fontSize = 12.sp) }

    /** “Archive” primary action button label */
    val archiveButton: @Composable (RowScope.() -> Unit) = { Text("Archive") }

    /**  “Cancel” button label for archive dialog */
    val cancelArchiveButton: @Composable (RowScope.() -> Unit) = { Text("Cancel") }

    /** Label shown in archive groups dialog */
    val selectArchiveGroupsLabel: @Composable () -> Unit = { Text("Select Groups to Archive") }

    // Misc UI elements

    /** Placeholder text for the search field, drawn at 70% alpha */
    val searchResponsesField: @Composable () -> Unit = {
        Text(
            text = "Search responses",
            color = Color.b.e().copy(alpha = 0.7f)
        )
    }

    /**  Back navigation icon */
    val backIcon: @Composable () -> Unit = {
        Icon(b_2.a(Icons.Default), contentDescription = "Back")
    }

    /** Title image for Service Request Logs */
    val logsTitle: @Composable () -> Unit = {
        Image(
            painter = painterResource(IconResources.serviceRequestLogs),
            contentDescription = "Service Request Logs",
            modifier = Modifier.size(24.dp)
        )
    }

    /** Spacer used between list items */
    val groupItemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(24.dp))
    }

    /**  "Group Name" text input label for the create dialog */
    val groupNameLabel: @Composable () -> Unit = {
        Text("Group Name")
    }
}
