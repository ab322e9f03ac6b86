package app.attachments

/** The chat database's stored upload result, under the package the entry DAO imports it from. */
typealias AttachmentError = uploads.AttachmentError
