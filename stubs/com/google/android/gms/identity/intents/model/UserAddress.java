// Stand-in for Google Play services identity (com.google.android.gms:play-services-identity), which
// no registry serves: a postal address chosen by the user.
package com.google.android.gms.identity.intents.model;

public final class UserAddress {
    private final String name, address1, address2, address3, address4, address5;
    private final String locality, administrativeArea, countryCode, postalCode, phoneNumber;

    public UserAddress(String name, String address1, String address2, String address3, String address4, String address5,
                       String locality, String administrativeArea, String countryCode, String postalCode, String phoneNumber) {
        this.name = name;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.address4 = address4;
        this.address5 = address5;
        this.locality = locality;
        this.administrativeArea = administrativeArea;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddress4() {
        return address4;
    }

    public String getAddress5() {
        return address5;
    }

    public String getLocality() {
        return locality;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
