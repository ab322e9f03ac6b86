package app.chat.composables

/** The way a debug spacer of the dev helper extends; its one user names no direction. */
enum class SpacerDirection
