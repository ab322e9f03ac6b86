package com.valrevan.service.api.preference.model.dashboard;

import androidx.annotation.Nullable;

/**
 * A dashboard item that belongs to a widget. Kotlin items override getWidget, and Kotlin callers
 * read it as the widget property.
 */
public interface ItemWidget {
    @Nullable
    WidgetDto getWidget();
}
