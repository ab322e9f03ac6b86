package app.conversation.dao

import entities.Participant2

/**
 * Provides access to participant details
 */
public abstract class ParticipantBaseDao : BaseDao<Participant2>()
