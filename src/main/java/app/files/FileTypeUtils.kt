package app.files

/** The file-type helper is the app's StringValidator (getMimeType(path) from the extension). */
typealias FileTypeUtils = app.core.StringValidator
