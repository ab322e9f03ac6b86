package app.content

import javax.inject.Inject

/**
 * Only the app component's ContentRepository accessor names this type, and no file calls a member of it, so it
 * is declared here with no members; the component makes it with its constructor.
 */
class ContentRepository @Inject constructor()
