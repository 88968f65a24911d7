package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of GeoJSON Geometry objects
 */
@JsonTypeSpec(typeName= "GeometryCollection",
        orders = {"type", "bbox", "geometries"})
public class GeometryCollection extends GeoJsonGeometry{

    // Starts empty, never null.
    private List<GeoJsonGeometry> geometries = new ArrayList<>();

    public GeometryCollection() {
        super("GeometryCollection");
    }

    // Returns the live list, so members are added or removed through it.
    public List<GeoJsonGeometry> getGeometries() {
        return geometries;
    }
}
