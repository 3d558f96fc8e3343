/*
 * Immutable record of a timed activity session: start and end in milliseconds, name, identifier,
 * description, an int activity code, the originating FitnessApplication and an optional remote id.
 * It can be sent across a Parcel. The time getters convert the stored milliseconds to any
 * TimeUnit. equals compares every field except remoteId, while hashCode mixes only start, end and
 * identifier; because that is a subset of the compared fields, equal sessions always hash alike.
 * writeToParcel emits the fields under numeric tags, and the CREATOR instance reads them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public class ActivitySession extends ParcelableBase {

  private final long startTime;
  private final long endTime;
  private final String name;
  private final String identifier;
  private final String description;
  private final int activity;
  private final FitnessApplication application;
  private final Long remoteId;
  /**
   * Android uses this to rebuild sessions from a Parcel, so it has to read the same tags that
   * writeToParcel writes.
   */
  public static final Parcelable.Creator<ActivitySession> CREATOR = new ActivitySessionCreator();

  /**
   * startTime and endTime are treated as milliseconds by both getters, which convert from
   * TimeUnit.MILLISECONDS; remoteId may be null.
   */
  public ActivitySession(long startTime, long endTime, String name, String identifier,
      String description, int activity, FitnessApplication application, Long remoteId) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.name = name;
    this.identifier = identifier;
    this.description = description;
    this.activity = activity;
    this.application = application;
    this.remoteId = remoteId;
  }

  /**
   * TimeUnit.convert truncates toward zero, so an endTime of 90500 ms read with SECONDS gives 90.
   */
  public long getEndTime(TimeUnit timeUnit) {
    return timeUnit.convert(this.endTime, TimeUnit.MILLISECONDS);
  }

  public long getStartTime(TimeUnit timeUnit) {
    return timeUnit.convert(this.startTime, TimeUnit.MILLISECONDS);
  }


  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ActivitySession)) {
      return false;
    }
    ActivitySession activitySession = (ActivitySession) o;
    return startTime == activitySession.startTime && endTime == activitySession.endTime
        && Objects2.equal(name, activitySession.name) && Objects2
        .equal(identifier, activitySession.identifier) && Objects2
        .equal(description, activitySession.description) && Objects2
        .equal(application, activitySession.application) && activity == activitySession.activity;
  }

  @Override
  public int hashCode() {
    return Objects2.hashCode(Long.valueOf(startTime), Long.valueOf(endTime), identifier);
  }

  @Override
  public String toString() {
    return Objects2.toStringHelper(this).add("startTime", this.startTime).add("endTime", this.endTime)
        .add("name", this.name).add("identifier", this.identifier)
        .add("description", this.description).add("activity", Integer.valueOf(this.activity))
        .add("application", this.application).toString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Tags 1 to 5 and 7 to 9 identify the fields, and tag 6 is not written. Changing a tag changes
    // what a reader sees. The offset returned here must be handed to finishObjectHeader after the
    // last field to close the object.
    int header = ParcelWriter.beginObjectHeader(parcel);
    ParcelWriter.writeLong(parcel, 1, startTime);
    ParcelWriter.writeLong(parcel, 2, endTime);
    ParcelWriter.writeString(parcel, 3, getName(), false);
    ParcelWriter.writeString(parcel, 4, getIdentifier(), false);
    ParcelWriter.writeString(parcel, 5, getDescription(), false);
    ParcelWriter.writeInt(parcel, 7, activity);
    ParcelWriter.writeParcelable(parcel, 8, application, i, false);
    ParcelWriter.writeLongObject(parcel, 9, remoteId, false);
    ParcelWriter.finishObjectHeader(parcel, header);
  }

  public String getDescription() {
    return this.description;
  }

  public String getIdentifier() {
    return this.identifier;
  }

  public String getName() {
    return this.name;
  }

}
