/*
 * Plain public fields; id is a primitive long and starts at 0.
 */
package unnamed;

/**
 * A support request written by the user: its subject and message.
 */
public class SupportTicket {
    public long id;
    public String subject;
    public String messageBody;
}
