/*
 * Value type declared for AutoValue with four abstract accessors, built by create through
 * ActionDescriptorImpl.
 */
package unnamed;

import android.content.Context;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ActionDescriptor {

    public abstract Context getContext();
    public abstract ActionSource getFirstValue();
    public abstract ActionSource getSecondValue();
    public abstract String getKey();

    /**
     * Passes the arguments straight to ActionDescriptorImpl in the order context, base source,
     * event source, session id.
     */
    public static ActionDescriptor create(Context context,
                                          ActionSource baseActionSource,
                                          ActionSource eventActionSource,
                                          String sessionId) {
        return new ActionDescriptorImpl(context, baseActionSource, eventActionSource, sessionId);
    }
}
