/*
 * Address entity exchanged with the API through Gson keys. Its street number and letter can be set
 * from one free-text string and read back inside a text description. Several copy constructors
 * build new addresses from an existing one, and each chooses which of placeId, countryCode and the
 * coordinates to carry over. Coordinates come from either of two key pairs, with
 * Latitude/Longitude taking precedence over Lat/Lon.
 */
package com.landavik.api.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Address implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private static final Pattern extractStreetNumberAndLetterPattern = Pattern.compile("^([0-9]*\\)?)?[0-9_\\- \\(\\)]([a-zA-Z])?$");
    /**
     * Both groups are optional, so the pattern can match an empty string and find() always
     * succeeds, taking the first match. "12B" gives group 1 "12" and group 2 "B". "7 c" gives 7
     * and "c". "A5" gives number null and letter "A".
     */
    private static final Pattern streetNumberAndLetterPattern = Pattern.compile("(\\d+)?(?:\\s*)([A-Za-z]+)?");

    @SerializedName("Id")
    private Integer id;

    @SerializedName("ZipCode")
    private String zipCode;

    @SerializedName("StreetName")
    private String streetName;

    @SerializedName("StreetNumber")
    private Integer streetNumber;

    @SerializedName("StreetLetter")
    private String streetLetter;

    @SerializedName("City")
    private String city;

    @SerializedName("Type")
    private String type;

    @SerializedName("SubType")
    private String subType;

    @SerializedName("PlaceId")
    private String placeId;

    @SerializedName("Lat")
    private Double lat;

    @SerializedName("Lon")
    private Double lon;

    /**
     * Latitude/Longitude and Lat/Lon are two JSON spellings of the same position. The getters
     * prefer the former and fall back to the latter.
     */
    @SerializedName("Latitude")
    private Double latitude;

    @SerializedName("Longitude")
    private Double longitude;

    @SerializedName("CountryCode")
    private String countryCode;

    @SerializedName("FlightNo")
    private String flightNumber;

    /**
     * Null when the key is absent from the JSON. hasStreetNumbers() reads null as false.
     */
    @SerializedName("HasStreetNumbers")
    private Boolean _hasStreetNumbers;

    public Address() { }

    /**
     * Delegates to the ten-argument constructor, then sets the three fields it leaves out: id,
     * placeId and countryCode.
     */
    public Address(Integer id, String zipCode, String streetName, String streetNumberAndLetter,
                   String city, String type, String subType, Double latitude, Double longitude,
                   String flightNumber, Boolean hasStreetNumbers, String placeId, String countryCode) {

        this(zipCode, streetName, streetNumberAndLetter, city, type, subType, latitude, longitude,
                flightNumber, hasStreetNumbers);

        this.id = id;
        this.placeId = placeId;
        this.countryCode = countryCode;
    }


    public Address(String zipCode, String streetName, String streetNumberAndLetter,
                   String city, String type, String subType, Double latitude, Double longitude,
                   String flightNumber, Boolean hasStreetNumbers
    ) {

        this.zipCode = zipCode;
        this.streetName = streetName;
        // Parses the combined string. A null string leaves both number and letter null.
        setStreetNumberAndLetter(streetNumberAndLetter);
        this.city = city;
        this.type = type;
        this.subType = subType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.flightNumber = flightNumber;
        _hasStreetNumbers = hasStreetNumbers;
    }

    /**
     * Copies everything except placeId and countryCode, which stay null. clone() also goes through
     * here.
     */
    public Address(Address address) {

        this.id = address.id;
        this.zipCode = address.zipCode;
        this.streetName = address.streetName;
        this.streetNumber = address.streetNumber;
        this.streetLetter = address.streetLetter;
        this.city = address.city;
        this.type = address.type;
        this.subType = address.subType;
        this.latitude = address.latitude;
        this.longitude = address.longitude;
        this.lat = address.lat;
        this.lon = address.lon;
        this.flightNumber = address.flightNumber;
        this._hasStreetNumbers = address._hasStreetNumbers;
    }

    /**
     * Number, letter and coordinates come from streetNumber and the rest from address. placeId is
     * cleared while countryCode is kept. lat and lon are not copied, so the only coordinates are
     * those of streetNumber.
     */
    public Address(Address address, StreetNumber streetNumber) {
        this.id = address.id;
        this.zipCode = address.zipCode;
        this.streetName = address.streetName;
        this.city = address.city;
        this.type = address.type;
        this.subType = address.subType;
        this.flightNumber = address.flightNumber;
        this._hasStreetNumbers = address._hasStreetNumbers;
        this.placeId = null;
        this.countryCode = address.countryCode;

        this.streetNumber = streetNumber.getStreetNumber();
        this.streetLetter = streetNumber.getStreetLetter();
        this.latitude = streetNumber.getLatitude();
        this.longitude = streetNumber.getLongitude();
    }

    /**
     * Keeps the source coordinates but drops placeId and countryCode. Number and letter are
     * re-parsed from the string, so a null string leaves both null rather than copying them from
     * the source.
     */
    public Address(Address address, String streetNumberAndLetter) {
        this.id = address.id;
        this.zipCode = address.zipCode;
        this.streetName = address.streetName;
        this.city = address.city;
        this.type = address.type;
        this.subType = address.subType;
        this.flightNumber = address.flightNumber;
        this._hasStreetNumbers = address._hasStreetNumbers;
        this.latitude = address.latitude;
        this.longitude = address.longitude;
        this.lat = address.lat;
        this.lon = address.lon;

        setStreetNumberAndLetter(streetNumberAndLetter);
    }

    public Boolean hasStreetNumbers() {
        // A missing flag (null) counts as false, so callers never receive null.
        return _hasStreetNumbers == null ? false : _hasStreetNumbers;
    }

    public void setStreetNumberAndLetter(String streetNumberAndLetter) {
        if (streetNumberAndLetter == null)
            return;

        Matcher matcher = streetNumberAndLetterPattern.matcher(streetNumberAndLetter);
        // On a match both fields are overwritten, so a group that did not match clears any earlier
        // value.
        if (matcher.find()) {
            this.streetNumber = parseIntegerMatch(matcher.group(1));
            this.streetLetter = matcher.group(2);
        }
    }

    private Integer parseIntegerMatch(String value) {
        if (value == null || value.isEmpty())
            return null;

        // A digit run beyond int range, such as "99999999999", makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(value);
    }

    public Integer getId() {
        return id;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getCity() {
        return city;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public Double getLatitude() {
        return this.latitude == null ? this.lat : this.latitude;
    }

    public Double getLongitude() {
        return this.longitude == null ? this.lon : this.longitude;
    }

    public AddressType getAddressType() {
        return AddressType.getAddressTypeFromStringValues(type, subType);
    }

    public String getDescription() {
        return getDescription(true, true);
    }

    public String getDescription(boolean withStreetNumber, boolean withCity) {
        StringBuilder descriptionBuilder = new StringBuilder();
        // A null streetName is appended by StringBuilder as the text "null".
        descriptionBuilder.append(streetName);

        // Example: street "Main", number 5, letter "a", city "Town" gives "Main 5a, Town". With
        // withCity false it gives "Main 5a".
        if (withStreetNumber && (streetNumber != null || streetLetter != null)) {
            descriptionBuilder.append(" ");
            if (streetNumber != null)
                descriptionBuilder.append(streetNumber);

            if (streetLetter != null)
                descriptionBuilder.append(streetLetter);
        }

        if (withCity && city != null ) {
            descriptionBuilder.append(", ");
            descriptionBuilder.append(city);
        }

        return descriptionBuilder.toString();
    }

    public String getFullStreetDescription() {
        return getDescription(true, false);
    }

    @Override
    public String toString() {
        return getDescription();
    }

    public Integer getStreetNumber() {
        return streetNumber;
    }

    public String getStreetLetter() {
        return streetLetter;
    }

    public String getStreetNumberAndLetter() {
        // Returns "" when both parts are null. Number 12 with a null letter gives "12".
        String baseString = streetNumber == null ? "" : streetNumber.toString();
        return baseString + (streetLetter == null ? "" : streetLetter);
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    @Override
    public boolean equals(Object obj) {
        // Only id and streetNumber take part; names, letters and coordinates are ignored.
        if (obj == null || !(obj instanceof Address))
            return false;

        final Address other = (Address) obj;

        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;

        if (this.streetNumber == null)
            return other.streetNumber == null;
        else
            return this.streetNumber.equals(other.streetNumber);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal addresses hash alike. Id 3 and streetNumber
        // 10 give 3 + 170 = 173.
        return (id == null ? 0 : id.hashCode()) + (streetNumber == null ? 0 : streetNumber.hashCode() * 17);
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public Address clone() throws CloneNotSupportedException {
        // Never actually throws, because super.clone() is not called.
        return new Address(this);
    }

    public boolean needsAStreetNumber() {
        // A street letter alone does not satisfy this; only a number does.
        return this.hasStreetNumbers() && this.streetNumber == null;
    }

    public String getPlaceId() {
        return this.placeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
