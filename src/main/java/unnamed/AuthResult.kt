/*
 * Outcomes of an authentication call: a token, a server message, a failure reason or an HTTP code.
 */
package unnamed

sealed class AuthResult {
    class Success(val token: String) : AuthResult()
    class ServerMessage(val message: String) : AuthResult()
    class Failure(private val reason: String) : AuthResult()
    class HttpError(val value: Int) : AuthResult()
}
