/*
 * A GeoJSON GeometryCollection for fastjson, with fields written in the order type, bbox, then
 * geometries.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.support.geo.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of GeoJSON Geometry objects
 */
@JSONType(typeName= "GeometryCollection",
        orders = {"type", "bbox", "geometries"})
public class GeometryCollection extends Geometry{

    // Starts empty and has no setter; callers add geometries through the list returned by the
    // getter.
    private List<Geometry> geometries = new ArrayList<>();

    public GeometryCollection() {
        super("GeometryCollection");
    }

    public List<Geometry> getGeometries() {
        return geometries;
    }
}
