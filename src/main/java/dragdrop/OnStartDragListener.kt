package dragdrop

/** The listener that a row's drag handle tells when a drag starts, under this package's name. */
typealias OnStartDragListener = app.drag.DragStartListener
