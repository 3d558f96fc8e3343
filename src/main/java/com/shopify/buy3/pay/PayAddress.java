/*
 * Builds an immutable payment address from a Google Play services UserAddress. fromUserAddress
 * splits the full name into first and last names, joins address lines two to five into address2
 * and copies the other fields across, using the private constructor for all of it.
 */
package com.shopify.buy3.pay;

import android.text.TextUtils;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class PayAddress {

    public final String address1;
    public final String address2;
    public final String city;
    public final String country;
    public final String firstName;
    public final String lastName;
    public final String phone;
    public final String province;
    public final String zip;

    private PayAddress(final String address1, final String address2, final String city, final String country, final String firstName, final String lastName, final String phone, final String province, final String zip) {
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.country = country;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.province = province;
        this.zip = zip;
    }

    // Splits a full name into first name and the rest
    private static String[] extractFirstAndLastNames(String fullName) {
        // Index 0 gets the first space-separated word, and index 1 gets the remaining words
        // rejoined and trimmed. "Ann Marie Lee" gives "Ann" and "Marie Lee". A single word gives
        // an empty last name.
        String[] all = new String[2];
        String[] splits = fullName.split(" ");
        if (splits.length > 0) {
            all[0] = splits[0];
        }
        String last = "";
        for (int j = 1; splits.length > j; j++) {
            last = last + " " + splits[j];
        }
        all[1] = last.trim();
        return all;
    }

    public static PayAddress fromUserAddress(final UserAddress userAddress) {
        // The argument is checked before any getter runs; the name goes straight to split in the
        // helper.
        Util.checkNotNull(userAddress, "userAddress == null");
        String[] names = extractFirstAndLastNames(userAddress.getName());

        // TextUtils.isEmpty skips both null and empty lines, and a separator is added only after
        // earlier text. "Apt 4", empty, "Bldg B", null gives "Apt 4, Bldg B"; all empty gives "".
        StringBuilder subAddress = new StringBuilder();
        if (!TextUtils.isEmpty(userAddress.getAddress2())) {
            subAddress.append(userAddress.getAddress2());
        }
        if (!TextUtils.isEmpty(userAddress.getAddress3())) {
            if (subAddress.length() > 0) subAddress.append(", ");
            subAddress.append(userAddress.getAddress3());
        }
        if (!TextUtils.isEmpty(userAddress.getAddress4())) {
            if (subAddress.length() > 0) subAddress.append(", ");
            subAddress.append(userAddress.getAddress4());
        }
        if (!TextUtils.isEmpty(userAddress.getAddress5())) {
            if (subAddress.length() > 0) subAddress.append(", ");
            subAddress.append(userAddress.getAddress5());
        }

        // Locality becomes city, country code becomes country, administrative area becomes
        // province and postal code becomes zip. Address1 and the phone number are copied as they
        // are.
        return new PayAddress(
                userAddress.getAddress1(),
                subAddress.toString(),
                userAddress.getLocality(),
                userAddress.getCountryCode(),
                names[0],
                names[1],
                userAddress.getPhoneNumber(),
                userAddress.getAdministrativeArea(),
                userAddress.getPostalCode());
    }

    /**
     * Prints all nine fields, including the names and phone number.
     */
    @Override public String toString() {
        return "PayAddress{"
                + "address1='" + address1 + '\''
                + ", address2='" + address2 + '\''
                + ", city='" + city + '\''
                + ", country='" + country + '\''
                + ", firstName='" + firstName + '\''
                + ", lastName='" + lastName + '\''
                + ", phone='" + phone + '\''
                + ", province='" + province + '\''
                + ", zip='" + zip + '\''
                + '}';
    }
}
