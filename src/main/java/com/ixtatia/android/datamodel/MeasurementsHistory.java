/*
 * Records a user's history entry with its target name, email and note.
 */
package com.ixtatia.android.datamodel;

public class MeasurementsHistory extends BaseEntity {

    public long userId;

    public String targetName;

    public String targetEmail;

    public String note;

}
