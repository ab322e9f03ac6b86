package app.conversation.dao

import entities.AuthState
import app.conversation.update.AuthorizationLastEventIdUpdate

/**
 * Data Access Object (DAO) for [AuthState] data
 */
public abstract class AuthDao : BaseDao<AuthState>() {
  /**
   * @return the [AuthState] from Room Database
   * @param isAuthenticated Boolean authentication flag
   */
  public abstract suspend fun getAuthState(isAuthenticated: Boolean): AuthState?

  /**
   * Updates the [AuthState].
   *
   * @param update [AuthorizationLastEventIdUpdate]
   * @return The number of rows updated by AuthorizationLastEventIdUpdate.
   */
  public abstract suspend fun updateAuth(update: AuthorizationLastEventIdUpdate): Int
}
