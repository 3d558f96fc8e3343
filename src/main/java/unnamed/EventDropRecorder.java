/*
 * Tallies dropped events by reason and backend name, supports flush, and exposes an EventStorage.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface EventDropRecorder {

  void recordDroppedEvents(long count, LogEventDropped.Reason reason, String backendName);

  void flush();

  EventStorage getSink();
}
