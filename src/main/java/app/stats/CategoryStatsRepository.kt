package app.stats

import javax.inject.Inject

/**
 * Only the app component's CategoryStatsRepository accessor names this type, and no file calls a member of it, so it
 * is declared here with no members; the component makes it with its constructor.
 */
class CategoryStatsRepository @Inject constructor()
