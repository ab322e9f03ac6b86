package session.firelog

/**
 * The details of one session that [SessionFirelogPublisher] publishes. Nothing reads its fields,
 * so it carries none.
 */
class SessionDetails
