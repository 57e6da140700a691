/*
 * Describes a place that Gson reads from capitalized keys plus stationName, and that moves between
 * Android components as a Parcelable. Text fields start as empty strings and coordinates start as
 * Double.MIN_VALUE. Display strings are built by joinNonBlank. Equality and hashing depend only on
 * the full address text, so coordinates, station name and the current flag never affect them.
 */
package com.callator.firetv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class Location implements Parcelable {

    private static final List<String> NORTH_AMERICA_COUNTRIES = Arrays.asList("United States", "US", "Canada");

    @SerializedName("CityName")
    private String cityName = "";

    @SerializedName("Territory")
    private String territory = "";

    @SerializedName("Country")
    private String country = "";

    @SerializedName("Zip")
    private String zip = "";

    @SerializedName("stationName")
    private String stationName = "";

    @SerializedName("Latitude")
    private double latitude = Double.MIN_VALUE;

    @SerializedName("Longitude")
    private double longitude = Double.MIN_VALUE;

    /**
     * Has no annotation, but Gson still maps it under the key "current" because it is a
     * non-transient field.
     */
    private boolean current = false;

    public Location() {  }

    /**
     * Reads values in exactly the order writeToParcel writes them; the current flag comes back
     * from a single byte, where any nonzero value means true.
     */
    protected Location(Parcel in) {
        cityName = in.readString();
        territory = in.readString();
        country = in.readString();
        zip = in.readString();
        stationName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        current = in.readByte() != 0;
    }

    //region HELPERS

    // Joins the usable parts with ", ", skipping blank or "null" ones
    private String joinNonBlank(String... arr) {
        StringBuilder sb = new StringBuilder();
        boolean isFirstOccurance = true;
        // For ("A", " ", "null", "B"), only the first and last parts pass isUsable, giving "A, B";
        // no separator goes before the first kept part, and input with no usable parts yields "".
        for (String str : arr) {
            if(isUsable(str)) {
                if(isFirstOccurance) {
                    isFirstOccurance = false;
                } else {
                    sb.append(", ");
                }
                sb.append(str);
            }
        }
        return sb.toString();
    }

    public static boolean isUsable(String str) {
        // Strings that are only whitespace, and the literal text "null" in exact case, count as
        // missing just like a real null.
        return str != null && !str.trim().isEmpty() && !str.equals("null");
    }

    //endregion

    //region GETTERS & SETTERS

    public Location setStationName(String stationName) {
        // Returns this so calls can be chained.
        this.stationName = stationName;
        return this;
    }

    public void setCurrent(boolean isCurrentLocation) {
        this.current = isCurrentLocation;
    }

    public boolean isCurrent() {
        return this.current;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTerritory() {
        return territory;
    }

    public String getCountry() {
        return country;
    }

    public String getZip() {
        return zip;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStationName() {
     return stationName;
    }

    public String getFullAddress() {
        return joinNonBlank(cityName, territory, country, zip);
    }

    public String getDisplayName() {
        // The second part is the territory for countries in NORTH_AMERICA_COUNTRIES and the
        // country otherwise: city Seattle, territory WA, country US gives "Seattle, WA", while
        // city Paris, country France gives "Paris, France". The match is exact and case-sensitive,
        // so "usa" falls back to the country.
        String[] nameAr = new String[2];
        nameAr[0] = cityName;
        nameAr[1] = country;
        if(NORTH_AMERICA_COUNTRIES.contains(country)) nameAr[1] = territory;
        return joinNonBlank(nameAr);
    }

    public String getCoordinates() {
        // Plain concatenation of the two doubles with no rounding, for example "47.6,-122.3".
        return latitude + "," + longitude;
    }

    //endregion

    //region PARCELABLE IMPLEMENTATION

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two locations with the same city, territory, country and zip are equal even if their
        // coordinates differ; hashCode hashes the same string so the two stay consistent.
        return obj instanceof Location && Objects.equals(this.getFullAddress(), ((Location) obj).getFullAddress());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getFullAddress());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the Parcel layout and must stay in step with the Parcel constructor.
        dest.writeString(cityName);
        dest.writeString(territory);
        dest.writeString(country);
        dest.writeString(zip);
        dest.writeString(stationName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (current ? 1 : 0));
    }

    //endregion
}
