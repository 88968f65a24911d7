package com.huawei.netopen.mobile.sdk.plugin.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.IMetadata;
import com.huawei.netopen.mobile.sdk.plugin.model.IModelData;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product
 *
 */
public class Product implements Parcelable, IMetadata {

    private static final String TAG = Product.class.getName();

    private String name;

    private String title;

    private String pluginPath;

    private String model;

    private String catalog;

    private String catalogResource;

    private DeviceClass defaultClass;

    private Map<String, DeviceClass> deviceClasses;

    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Instantiates a new Product.
     */
    public Product() {
        super();
    }

    @SuppressWarnings("unchecked")
    private Product(Parcel source) {
        // Order must match writeToParcel. defaultClass goes through readValue because writeValue
        // records its type; deviceClasses is read as a HashMap.
        name = source.readString();
        title = source.readString();
        pluginPath = source.readString();
        model = source.readString();
        catalog = source.readString();
        catalogResource = source.readString();
        defaultClass = (DeviceClass) source.readValue(DeviceClass.class.getClassLoader());
        deviceClasses = source.readHashMap(DeviceClass.class.getClassLoader());
    }

    /**
     * A null collection gives null, which removes the key in getMetadata. Null elements are
     * skipped. Every other element must implement IModelData, or the cast throws
     * ClassCastException.
     */
    private static JSONArray toJsonArray(Collection<?> collection) {
        if (collection == null) {
            return null;
        }
        final JSONArray array = new JSONArray();
        if (collection.isEmpty()) {
            return array;
        }
        for (final Object obj : collection) {
            if (obj != null) {
                array.put(((IModelData) obj).getModelData());
            }
        }
        return array;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets alarm.
     *
     * @param alarm the alarm
     * @return the alarm
     */
    public Alarm getAlarm(String alarm) {
        // The default class is searched first. Otherwise the device classes are searched in map
        // iteration order and the first match wins, so a name found in more than one class gives
        // an unspecified result from a HashMap. Returns null when nothing matches.
        if (null != defaultClass && null != defaultClass.getAlarms() && defaultClass.getAlarms().containsKey(alarm)) {
            return defaultClass.getAlarms().get(alarm);
        } else {
            if (null == deviceClasses) {
                return null;
            }
            for (final DeviceClass deviceClass : deviceClasses.values()) {
                // Each value in deviceClasses must be non-null, or this call throws.
                if (null != deviceClass.getAlarms() && deviceClass.getAlarms().containsKey(alarm)) {
                    return deviceClass.getAlarms().get(alarm);
                }
            }
            return null;
        }
    }

    /**
     * Gets catalog.
     *
     * @return the catalog
     */
    public String getCatalog() {
        return catalog;
    }

    /**
     * Gets catalog resource.
     *
     * @return the catalog resource
     */
    public String getCatalogResource() {
        return catalogResource;
    }

    /**
     * Gets default class.
     *
     * @return the default class
     */
    public DeviceClass getDefaultClass() {
        return defaultClass;
    }

    /**
     * Gets device classes.
     *
     * @return the device classes
     */
    public Map<String, DeviceClass> getDeviceClasses() {
        return deviceClasses;
    }

    @Override
    public JSONObject getMetadata() {
        final JSONObject obj = new JSONObject();

        try {
            obj.put("name", this.name);
            if (null != deviceClasses) {
                // Each device class becomes an array entry built from its model data.
                obj.put("deviceClasses", Product.toJsonArray(deviceClasses.values()));
            }
            if (null != defaultClass) {
                // defaultClass is put as its model data, like each device class.
                obj.put("defaultClass", ((IModelData) defaultClass).getModelData());
            }
        } catch (final JSONException e) {
            Logger.error(TAG, "getMetadata has json err", e);
        }

        return obj;
    }

    /**
     * Gets model.
     *
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets plugin path.
     *
     * @return the plugin path
     */
    public String getPluginPath() {
        return pluginPath;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets catalog.
     *
     * @param catalog the catalog
     */
    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    /**
     * Sets catalog resource.
     *
     * @param catalogResource the catalog resource
     */
    public void setCatalogResource(String catalogResource) {
        this.catalogResource = catalogResource;
    }

    /**
     * Sets default class.
     *
     * @param defaultClass the default class
     */
    public void setDefaultClass(DeviceClass defaultClass) {
        this.defaultClass = defaultClass;
    }

    /**
     * Sets device classes.
     *
     * @param deviceClasses the device classes
     */
    public void setDeviceClasses(Map<String, DeviceClass> deviceClasses) {
        this.deviceClasses = deviceClasses;
    }

    /**
     * Sets model.
     *
     * @param model the model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets plugin path.
     *
     * @param pluginPath the plugin path
     */
    public void setPluginPath(String pluginPath) {
        this.pluginPath = pluginPath;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor. title, pluginPath, model, catalog and
        // catalogResource are parcelled but left out of getMetadata.
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(pluginPath);
        dest.writeString(model);
        dest.writeString(catalog);
        dest.writeString(catalogResource);
        dest.writeValue(defaultClass);
        dest.writeMap(deviceClasses);
    }
}
