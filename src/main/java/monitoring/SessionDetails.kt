/*
 * Wraps a session id string in a data class, giving value equality and a generated toString.
 */
package monitoring

data class SessionDetails(val sessionId: String)
