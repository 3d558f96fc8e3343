/*
 * Carries one invitation code together with the inviting doctor's details.
 */
package com.ixtatia.android.datamodel;

public class Invitation {

    public String invitationCode;

    public boolean isDoctor;

    public String clinicName;

    public String doctorFirstName;

    public String doctorLastName;

    public String doctorEmail;

    public Long invitedOn;

    public String acceptanceUrl;

}
