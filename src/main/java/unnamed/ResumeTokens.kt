/*
 * Exposes one shared resume token as a static Java field.
 */
package unnamed

object ResumeTokens {
    @JvmField
    val resumeToken = ResumeToken("RESUME_TOKEN")
}
