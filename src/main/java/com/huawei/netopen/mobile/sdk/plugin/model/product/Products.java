/*
 * Holds brand and manufacturer strings, resource strings, an optional DriverConfig and a map of
 * Product entries keyed by product key. createDevice turns one product into a Device by copying
 * the properties and alarms of all its device classes. getMetadata, which toString also uses,
 * renders the whole set as JSON, with each product rendered through its own getMetadata. The
 * Parcel constructor reads the fields back in the order writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.Device;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.IMetadata;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Products.
 *
 */
public class Products implements Parcelable, IMetadata {

    private static final String TAG = Products.class.getName();

    private String brand;

    private String manufacturer;

    private String resource;

    private String manufacturerResource;

    private String brandResource;

    /**
     * The DriverConfig
     */
    private DriverConfig driverConfig = null;

    /**
     * Keyed by the product key that createDevice looks up. It starts empty, and setProducts
     * replaces it by reference.
     */
    private Map<String, Product> products = new HashMap<>();

    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<Products> CREATOR = new Parcelable.Creator<Products>() {
        @Override
        public Products createFromParcel(Parcel source) {
            return new Products(source);
        }

        @Override
        public Products[] newArray(int size) {
            return new Products[size];
        }
    };

    /**
     * Instantiates a new Products.
     */
    public Products() {
        super();
    }

    @SuppressWarnings("unchecked")
    private Products(Parcel source) {
        // The read order mirrors writeToParcel: brand, manufacturer, resource, driver config, then
        // products.
        brand = source.readString();
        manufacturer = source.readString();
        resource = source.readString();
        // readValue pairs with writeValue, which records the Parcelable's class so that this
        // loader can rebuild it. It returns null if null was written.
        driverConfig = (DriverConfig) source.readValue(DriverConfig.class.getClassLoader());
        products = source.readHashMap(Product.class.getClassLoader());
    }

    /**
     * Keeps only the non-null elements that implement IMetadata, each one as its metadata, and an
     * empty collection gives []. Product implements IMetadata, so each product adds one entry.
     */
    private static JSONArray toJsonArray(Collection<?> collection) {
        final JSONArray array = new JSONArray();
        if (collection.isEmpty()) {
            return array;
        }
        for (final Object obj : collection) {
            if (obj != null && obj instanceof IMetadata) {
                array.put(((IMetadata) obj).getMetadata());
            }
        }
        return array;
    }

    /**
     * Create device device.
     *
     * @param productKey the product key
     * @param sn         the sn
     * @return the device
     */
    public Device createDevice(String productKey, String sn) {
        // An unknown key gives null rather than a partly built device.
        final Product product = products.get(productKey);
        if (null == product) {
            return null;
        }

        final Device device = new Device(sn);
        device.setBrand(brand);
        device.setManufacturer(manufacturer);
        device.setProductName(product.getName());

        // Properties and alarms from every device class are flattened into these two name-keyed
        // maps. If two classes share a name, the one visited later replaces the earlier one.
        final Map<String, Property> properties = new HashMap<>();
        final Map<String, Alarm> alarms = new HashMap<>();
        final Collection<DeviceClass> deviceClasses = product.getDeviceClasses().values();
        for (final DeviceClass deviceClass : deviceClasses) {
            for (final Property property : deviceClass.getProperties().values()) {
                // Each property is rebuilt as a new Property that carries only its name and value,
                // so the device's map does not hold the product's own Property objects.
                final Property newProperty = new Property(property.getName());
                newProperty.setValue(property.getValue());
                properties.put(newProperty.getName(), newProperty);
            }
            for (final Alarm alarm : deviceClass.getAlarms().values()) {
                // Alarms are rebuilt the same way, with their properties copied into a fresh map.
                // An alarm "overheat" with property "temp" gets its own new "temp" Property in the
                // device's copy.
                final Alarm newAlarm = new Alarm(alarm.getName(), alarm.getDescription());
                final Map<String, Property> alarmProperties = new HashMap<>();
                for (final Property property : alarm.getProperties().values()) {
                    final Property newProperty = new Property(property.getName());
                    newProperty.setValue(property.getValue());
                    alarmProperties.put(newProperty.getName(), newProperty);
                }
                newAlarm.setProperties(alarmProperties);
                alarms.put(newAlarm.getName(), newAlarm);
            }
        }

        // Both maps are set even when they are empty, so a product whose classes define nothing
        // still yields a device given empty maps.
        device.setProperties(properties);
        device.setAlarms(alarms);

        return device;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets brand.
     *
     * @return the brand
     */
    public String getBrand() {
        return brand;
    }

    /**
     * Gets brand resource.
     *
     * @return the brand resource
     */
    public String getBrandResource() {
        return brandResource;
    }

    /**
     * Gets driverConfig.
     *
     * @return the driverConfig
     */
    public DriverConfig getDriverConfig() {
        return driverConfig;
    }

    /**
     * Gets manufacturer.
     *
     * @return the manufacturer
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * Gets manufacturer resource.
     *
     * @return the manufacturer resource
     */
    public String getManufacturerResource() {
        return manufacturerResource;
    }

    @Override
    public JSONObject getMetadata() {
        final JSONObject obj = new JSONObject();

        try {
            obj.put("brand", this.brand);
            obj.put("manufacturer", this.manufacturer);
            obj.put("resource", this.resource);
            if (null != driverConfig) {
                obj.put("driverConfig", driverConfig.getMetadata());
            }
            // The map keys are dropped here, and each product appears only through its own
            // metadata, in the map's iteration order.
            obj.put("products", toJsonArray(products.values()));
        } catch (final JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }

        return obj;
    }

    /**
     * Gets products.
     *
     * @return the products
     */
    public Map<String, Product> getProducts() {
        return products;
    }

    /**
     * Gets resource.
     *
     * @return the resource
     */
    public String getResource() {
        return resource;
    }

    /**
     * Sets brand.
     *
     * @param brand the brand
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Sets brand resource.
     *
     * @param brandResource the brand resource
     */
    public void setBrandResource(String brandResource) {
        this.brandResource = brandResource;
    }

    /**
     * Sets driver config.
     *
     * @param driverConfig the driver config
     */
    public void setDriverConfig(DriverConfig driverConfig) {
        this.driverConfig = driverConfig;
    }

    /**
     * Sets manufacturer.
     *
     * @param manufacturer the manufacturer
     */
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Sets manufacturer resource.
     *
     * @param manufacturerResource the manufacturer resource
     */
    public void setManufacturerResource(String manufacturerResource) {
        this.manufacturerResource = manufacturerResource;
    }

    /**
     * Sets products.
     *
     * @param products the products
     */
    public void setProducts(Map<String, Product> products) {
        this.products = products;
    }

    /**
     * Sets resource.
     *
     * @param resource the resource
     */
    public void setResource(String resource) {
        this.resource = resource;
    }

    @Override
    public String toString() {
        // Builds the JSON afresh on each call, so the text reflects any later setter changes.
        return getMetadata().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. The driver config and the product map
        // values go through writeValue, which records their classes so they can be read back.
        dest.writeString(brand);
        dest.writeString(manufacturer);
        dest.writeString(resource);
        dest.writeValue(driverConfig);
        dest.writeMap(products);
    }
}
