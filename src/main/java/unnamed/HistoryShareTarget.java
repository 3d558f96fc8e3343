/*
 * Only public mutable fields and no checks, so any field may stay null or zero until a caller sets
 * it.
 */
package unnamed;

/**
 * One entry of the measurement history sharing list: whom measurements were sent to, with the note.
 */
public class HistoryShareTarget {
    public long id;
    public String targetEmail;
    public String targetName;
    public long userId;
    public String note;
    public String phoneNumber;
    public String clinicName;
}
