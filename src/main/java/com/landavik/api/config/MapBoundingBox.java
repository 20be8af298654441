/*
 * Holds the four edges of a map rectangle and turns them into its south-west and north-east corner
 * coordinates.
 */
package com.landavik.api.config;

import com.landavik.location.Coordinate;

public class MapBoundingBox {
    private Double southLatitude;
    private Double northLatitude;
    private Double westLongitude;
    private Double eastLongitude;


    public MapBoundingBox(Double southLatitude, Double northLatitude, Double westLongitude, Double eastLongitude) {
        this.southLatitude = southLatitude;
        this.northLatitude = northLatitude;
        this.westLongitude = westLongitude;
        this.eastLongitude = eastLongitude;
    }

    /**
     * True if any edge is null. Check it before asking for corners, because those methods pass the
     * raw edges straight to Coordinate.create.
     */
    public boolean isNotValid(){
        return southLatitude == null || northLatitude == null || westLongitude == null || eastLongitude == null;
    }

    public Coordinate getSouthWestCoordinate() {
        return Coordinate.create(southLatitude, westLongitude);
    }

    public Coordinate getNorthEastCoordinate() {
        return Coordinate.create(northLatitude, eastLongitude);
    }
}
