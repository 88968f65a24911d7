/*
 * Stores a GeoJSON point as two doubles that fastjson writes and reads only through a coordinates
 * array, typed "Point" and ordered type, bbox, coordinates.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.support.geo.Geometry;

/**
 * A <code>GeoJsonPoint</code> is a single position; that is, a single point in geographic coordinates.
 */
@JSONType(orders = { "type", "bbox", "coordinates" }, typeName = "Point")
public class GeoJsonPoint extends Geometry {

    private double x;
    private double y;

    /**
     * Creates a point with its two coordinates initialized to 0.
     */
    public GeoJsonPoint() {
        super("Point");
    }

    // Returns a new array on each call, so changing it leaves the point unchanged.
    public double[] getCoordinates() {
        return new double[]{x, y};
    }

    // Kept out of JSON, so x and y appear only inside coordinates.
    @JSONField(serialize = false)
    public double getY() {
        return y;
    }

    @JSONField(serialize = false)
    public double getX() {
        return x;
    }

    // Null or empty resets both to 0; one element sets x and keeps the old y; elements past the
    // second are ignored.
    public void setCoordinates(double[] aPosition) {
        if (aPosition == null || aPosition.length == 0) {
            x = 0;
            y = 0;
            return;
        }
        if (aPosition.length == 1) {
            x = aPosition[0];
            return;
        }
        x = aPosition[0];
        y = aPosition[1];
    }

    @JSONField(deserialize = false)
    public void setY(double aLatitude) {
        y = aLatitude;
    }

    @JSONField(deserialize = false)
    public void setX(double aLongitude) {
        x = aLongitude;
    }
}
