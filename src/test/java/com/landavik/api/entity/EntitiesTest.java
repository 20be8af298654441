/*
 * Checks with a plain Gson how the API entities map from JSON and what their helpers derive from
 * it. Each test builds objects from JSON strings or constructors and asserts on getters, so the
 * expected values record the entities' rules for coordinates, street numbers, descriptions, copies
 * and equality, type mapping and payment matching. Fields are read directly where a model exposes
 * them.
 */
package com.landavik.api.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.landavik.api.config.MapBoundingBox;
import com.landavik.location.Coordinate;

import org.junit.Test;

public class EntitiesTest {

    /**
     * A default Gson with no naming policy or adapters, so JSON keys map only as the entities
     * declare them, and keys that match no field are skipped.
     */
    private final Gson gson = new Gson();

    /**
     * Fields missing from the string are simply left unset by Gson.
     */
    private Address address(String json) {
        return gson.fromJson(json, Address.class);
    }

    /**
     * Address accepts short Lat/Lon or long Latitude/Longitude keys, and the long ones win when
     * both are present: 60.1 over 1.0 and 19.9 over 2.0.
     */
    @Test
    public void addressReadsEitherCoordinateKeysAndPrefersTheLongNames() {
        Address shortKeys = address("{\"Lat\":60.1,\"Lon\":19.9}");
        // A delta of 0 requires exactly the double parsed from the JSON.
        assertEquals(60.1, shortKeys.getLatitude(), 0);
        assertEquals(19.9, shortKeys.getLongitude(), 0);

        Address both = address("{\"Lat\":1.0,\"Lon\":2.0,\"Latitude\":60.1,\"Longitude\":19.9}");
        assertEquals(60.1, both.getLatitude(), 0);
        assertEquals(19.9, both.getLongitude(), 0);
    }

    @Test
    public void streetNumberAndLetterAreSplit() {
        Address address = address("{\"StreetName\":\"Main St\",\"City\":\"Town\"}");
        // "12 B" splits into number 12 and letter "B"; joining them again drops the space and
        // gives "12B".
        address.setStreetNumberAndLetter("12 B");
        assertEquals(Integer.valueOf(12), address.getStreetNumber());
        assertEquals("B", address.getStreetLetter());
        assertEquals("12B", address.getStreetNumberAndLetter());
        // The description is the street, a space, the number and letter, then a comma and the
        // city.
        assertEquals("Main St 12B, Town", address.getDescription());
        assertEquals("Main St 12B", address.getFullStreetDescription());

        // Null leaves the earlier number and letter in place, so the joined value is still "12B".
        address.setStreetNumberAndLetter(null);
        assertEquals("12B", address.getStreetNumberAndLetter());

        // A value with no digits gives a null number and is kept whole as the letter.
        address.setStreetNumberAndLetter("C");
        assertNull(address.getStreetNumber());
        assertEquals("C", address.getStreetLetter());

        // Empty clears both parts, and the descriptions then drop the number and the space before
        // it.
        address.setStreetNumberAndLetter("");
        assertEquals("", address.getStreetNumberAndLetter());
        assertEquals("Main St, Town", address.getDescription());
        // With these two flags the description shrinks to the street name alone.
        assertEquals("Main St", address.getDescription(true, false));
    }

    @Test
    public void copiesKeepWhatTheyDocument() throws CloneNotSupportedException {
        // The clone keeps the street, city and coordinates but not the place id or country code;
        // the copy made with a StreetNumber keeps the country code "AX".
        Address original = new Address(7, "22100", "Main St", "3A", "Town", "Road", null,
                60.1, 19.9, null, true, "place", "AX");

        Address clone = original.clone();
        assertEquals("Main St 3A, Town", clone.getDescription());
        assertEquals(60.1, clone.getLatitude(), 0);
        assertNull(clone.getPlaceId());
        assertNull(clone.getCountryCode());
        assertEquals(original, clone);
        // The hash must come out as exactly 7 + 3 * 17 = 58 for these inputs, so any change to
        // hashCode's formula shows up here.
        assertEquals(7 + 3 * 17, clone.hashCode());

        StreetNumber number = gson.fromJson(
                "{\"StreetNumber\":5,\"StreetLetter\":\"b\",\"Latitude\":61.0,\"Longitude\":20.0}", StreetNumber.class);
        // The copy takes number 5, letter "b" and the StreetNumber's coordinates 61.0/20.0 in
        // place of the original's, so it no longer equals the original.
        Address renumbered = new Address(original, number);
        assertEquals("Main St 5b, Town", renumbered.getDescription());
        assertEquals(61.0, renumbered.getLatitude(), 0);
        assertEquals("AX", renumbered.getCountryCode());
        assertNull(renumbered.getPlaceId());
        assertNotEquals(original, renumbered);

        // A null street number leaves the copy needing one. The cast selects the String
        // constructor, because a bare null would be ambiguous between the two overloads.
        Address unnumbered = new Address(original, (String) null);
        assertTrue(unnumbered.needsAStreetNumber());
        assertEquals(19.9, unnumbered.getLongitude(), 0);
        assertFalse(new Address(original, "9").needsAStreetNumber());

        // An address read with the short keys must keep its coordinates through clone and the copy
        // constructor too.
        Address shortKeys = address("{\"StreetNumber\":1,\"Lat\":60.1,\"Lon\":19.9}");
        assertEquals(60.1, shortKeys.clone().getLatitude(), 0);
        assertEquals(19.9, new Address(shortKeys, "2").getLongitude(), 0);
        // Changing the street number from 1 to 2 is enough to make the copy unequal.
        assertNotEquals(shortKeys, new Address(shortKeys, "2"));
    }

    @Test
    public void addressTypeFromTypeAndSubType() {
        // The "Type" key maps straight onto the enum value ROAD.
        assertEquals(AddressType.ROAD, address("{\"Type\":\"ROAD\"}").getAddressType());
        // A sub-type of "Airport" overrides the type. Types match regardless of case. An unknown
        // type such as "harbour", or a null type, gives UNKNOWN even when the sub-type is
        // "airport".
        assertEquals(AddressType.AIRPORT, AddressType.getAddressTypeFromStringValues("Institution", "Airport"));
        assertEquals(AddressType.INSTITUTION, AddressType.getAddressTypeFromStringValues("institution", null));
        assertEquals(AddressType.GPS, AddressType.getAddressTypeFromStringValues("gps", null));
        assertEquals(AddressType.AREA, AddressType.getAddressTypeFromStringValues("Area", null));
        assertEquals(AddressType.PLACE, AddressType.getAddressTypeFromStringValues("place", null));
        assertEquals(AddressType.UNKNOWN, AddressType.getAddressTypeFromStringValues("harbour", null));
        assertEquals(AddressType.UNKNOWN, AddressType.getAddressTypeFromStringValues(null, "airport"));
    }

    @Test
    public void mapBoundingBoxCorners() {
        // The corners asserted below show the order: south latitude, north latitude, west
        // longitude, east longitude.
        MapBoundingBox box = new MapBoundingBox(59.9, 60.5, 19.5, 21.0);
        assertFalse(box.isNotValid());
        Coordinate southWest = box.getSouthWestCoordinate();
        Coordinate northEast = box.getNorthEastCoordinate();
        assertEquals(59.9, southWest.getLatitude(), 0);
        assertEquals(19.5, southWest.getLongitude(), 0);
        assertEquals(60.5, northEast.getLatitude(), 0);
        assertEquals(21.0, northEast.getLongitude(), 0);
        // A null west longitude makes the box not valid.
        assertTrue(new MapBoundingBox(59.9, 60.5, null, 21.0).isNotValid());
    }

    @Test
    public void promotionPaymentTypeMatching() {
        // A promotion payment type with neither Type nor Brand matches even a null payment type.
        PromotionPaymentType any = gson.fromJson("{}", PromotionPaymentType.class);
        PromotionPaymentType visa = gson.fromJson("{\"Type\":\"card\",\"Brand\":\"Visa\"}", PromotionPaymentType.class);
        PaymentType internalCard = gson.fromJson("{\"Type\":\"CARD\",\"Brand\":\"Amex\"}", PaymentType.class);
        PaymentType externalVisa = gson.fromJson(
                "{\"Type\":\"Card\",\"Brand\":\"VISA\",\"PaymentTypeType\":\"External\"}", PaymentType.class);
        PaymentType externalAmex = gson.fromJson(
                "{\"Type\":\"Card\",\"Brand\":\"Amex\",\"PaymentTypeType\":\"External\"}", PaymentType.class);
        PaymentType invoice = gson.fromJson("{\"Type\":\"Invoice\"}", PaymentType.class);
        PromotionPaymentType brandOnly = gson.fromJson("{\"Brand\":\"Visa\"}", PromotionPaymentType.class);

        assertTrue(any.paymentTypeIsEqualToPromotionPaymentType(null));
        // Once a Type is set, a null payment type no longer matches.
        assertFalse(visa.paymentTypeIsEqualToPromotionPaymentType(null));
        // Type is compared regardless of case, "card" against "CARD". An internal payment type's
        // brand is not checked, so Amex still matches a Visa promotion.
        assertTrue(visa.paymentTypeIsEqualToPromotionPaymentType(internalCard));
        // An external payment type must also match the brand, again regardless of case, "VISA"
        // against "Visa", so the external Amex fails.
        assertTrue(visa.paymentTypeIsEqualToPromotionPaymentType(externalVisa));
        assertFalse(visa.paymentTypeIsEqualToPromotionPaymentType(externalAmex));
        // A different Type, Invoice, does not match.
        assertFalse(visa.paymentTypeIsEqualToPromotionPaymentType(invoice));
        // A Brand with no Type fails even against an external Visa card.
        assertFalse(brandOnly.paymentTypeIsEqualToPromotionPaymentType(externalVisa));
    }

    @Test
    public void otherEntitiesReadFromJson() {
        // The nested empty Fee object still becomes an instance; 1.5 and 10 check a double field
        // and a boxed integer field.
        Fleet fleet = gson.fromJson("{\"Id\":\"f1\",\"Attributes\":[{\"Id\":\"a1\",\"Type\":\"Pet\","
                + "\"Fee\":{},\"ExtraPriceFactor\":1.5,\"ExtraPickupTimeInMinutes\":10}]}", Fleet.class);
        OrderAttributeV2ResponseModel attribute = fleet.attributes.get(0);
        assertEquals("f1", fleet.id);
        assertEquals("Pet", attribute.type);
        assertEquals(1.5, attribute.extraPriceFactor, 0);
        assertEquals(Integer.valueOf(10), attribute.extraPickupTimeInMinutes);

        UserResponseModel user = gson.fromJson("{\"Id\":3,\"Email\":\"a@b.ax\",\"CanEditEmail\":true,"
                + "\"LoginToken\":\"t\",\"CustomFields\":[{}]}", UserResponseModel.class);
        assertEquals(Integer.valueOf(3), user.id);
        assertEquals("a@b.ax", user.email);
        assertTrue(user.canEditEmail);
        // A key absent from the JSON leaves the boxed Boolean null rather than false.
        assertNull(user.needsPhoneVerification);
        // The one empty object in CustomFields still yields one array element.
        assertEquals(1, user.customFields.length);

        DeliveryCompanyInformation company = gson.fromJson("{\"Identifier\":\"c\",\"Name\":\"Cab\","
                + "\"PhoneNr\":\"123\",\"Driver\":{}}", DeliveryCompanyInformation.class);
        assertEquals("Cab", company.getName());
        assertEquals("123", company.getPhoneNr());
        // The registration number stays null because it is absent from the JSON.
        assertNull(company.getRegistrationNumber());

        Feedback feedback = gson.fromJson("{\"OrderId\":\"o1\",\"Categories\":[{}]}", Feedback.class);
        assertEquals("o1", feedback.getOrderId());
    }
}
