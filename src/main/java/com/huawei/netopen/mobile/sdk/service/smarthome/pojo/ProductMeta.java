package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品型号信息
 * 
 */
public class ProductMeta implements Parcelable
{
    // 型号名称
    private String name;
    
    // 型号的摘要
    private String title;
    
    // 设备驱动插件的版本号
    private String driverSoftwareVersion;
    
    // 设备在线时的显示图标路径
    private String onlineIconPath;
    
    // 设备离线时的显示图标路径
    private String offlineIconPath;
    
    // 设备类型
    private String catalog;
    
    // 设备类型资源的名称
    private String catalogResource;
    
    // 设备品牌
    private String brand;
    
    // 设备品牌资源的名称
    private String brandResource;
    
    // 设备的厂商名称
    private String manufacturer;
    
    // 设备生产厂商资源的名称
    private String manufacturerResource;
    
    // 输入设备密码的入口
    private String passwordEntry;
    
    // 设备提供的功能类型
    private List<String> classes;
    
    /**
     * @return the brand
     */
    public String getBrand()
    {
        return brand;
    }
    
    /**
     * @return the brandResource
     */
    public String getBrandResource()
    {
        return brandResource;
    }
    
    /**
     * @return the catalog
     */
    public String getCatalog()
    {
        return catalog;
    }
    
    /**
     * @return the catalogResource
     */
    public String getCatalogResource()
    {
        return catalogResource;
    }
    
    /**
     * @return the classes
     */
    public List<String> getClasses()
    {
        return classes;
    }
    
    /**
     * @return the driverSoftwareVersion
     */
    public String getDriverSoftwareVersion()
    {
        return driverSoftwareVersion;
    }
    
    /**
     * @return the manufacturer
     */
    public String getManufacturer()
    {
        return manufacturer;
    }
    
    /**
     * @return the manufacturerResource
     */
    public String getManufacturerResource()
    {
        return manufacturerResource;
    }
    
    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * @return the offlineIconPath
     */
    public String getOfflineIconPath()
    {
        return offlineIconPath;
    }
    
    /**
     * @return the onlineIconPath
     */
    public String getOnlineIconPath()
    {
        return onlineIconPath;
    }
    
    /**
     * @return the passwordEntry
     */
    public String getPasswordEntry()
    {
        return passwordEntry;
    }
    
    /**
     * @return the title
     */
    public String getTitle()
    {
        return title;
    }
    
    /**
     * @param brand the brand to set
     */
    public void setBrand(String brand)
    {
        this.brand = brand;
    }
    
    /**
     * @param brandResource the brandResource to set
     */
    public void setBrandResource(String brandResource)
    {
        this.brandResource = brandResource;
    }
    
    /**
     * @param catalog the catalog to set
     */
    public void setCatalog(String catalog)
    {
        this.catalog = catalog;
    }
    
    /**
     * @param catalogResource the catalogResource to set
     */
    public void setCatalogResource(String catalogResource)
    {
        this.catalogResource = catalogResource;
    }
    
    /**
     * @param classes the classes to set
     */
    public void setClasses(List<String> classes)
    {
        this.classes = classes;
    }
    
    /**
     * @param driverSoftwareVersion the driverSoftwareVersion to set
     */
    public void setDriverSoftwareVersion(String driverSoftwareVersion)
    {
        this.driverSoftwareVersion = driverSoftwareVersion;
    }
    
    /**
     * @param manufacturer the manufacturer to set
     */
    public void setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }
    
    /**
     * @param manufacturerResource the manufacturerResource to set
     */
    public void setManufacturerResource(String manufacturerResource)
    {
        this.manufacturerResource = manufacturerResource;
    }
    
    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * @param offlineIconPath the offlineIconPath to set
     */
    public void setOfflineIconPath(String offlineIconPath)
    {
        this.offlineIconPath = offlineIconPath;
    }
    
    /**
     * @param onlineIconPath the onlineIconPath to set
     */
    public void setOnlineIconPath(String onlineIconPath)
    {
        this.onlineIconPath = onlineIconPath;
    }
    
    /**
     * @param passwordEntry the passwordEntry to set
     */
    public void setPasswordEntry(String passwordEntry)
    {
        this.passwordEntry = passwordEntry;
    }
    
    /**
     * @param title the title to set
     */
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(driverSoftwareVersion);
        dest.writeString(onlineIconPath);
        dest.writeString(offlineIconPath);
        dest.writeString(catalog);
        dest.writeString(catalogResource);
        dest.writeString(brand);
        dest.writeString(brandResource);
        dest.writeString(manufacturer);
        dest.writeString(manufacturerResource);
        dest.writeString(passwordEntry);
        // A null list is written by writeList too, but reading always fills a fresh empty list.
        dest.writeList(classes);
    }
    
    public static final Parcelable.Creator<ProductMeta> CREATOR = new Creator<ProductMeta>()
    {
        @Override
        public ProductMeta createFromParcel(Parcel source)
        {
            ProductMeta meta = new ProductMeta();
            // Twelve strings are read in the exact order writeToParcel wrote them; adding a field
            // means changing both in the same position.
            meta.setName(source.readString());
            meta.setTitle(source.readString());
            meta.setDriverSoftwareVersion(source.readString());
            meta.setOnlineIconPath(source.readString());
            meta.setOfflineIconPath(source.readString());
            meta.setCatalog(source.readString());
            meta.setCatalogResource(source.readString());
            meta.setBrand(source.readString());
            meta.setBrandResource(source.readString());
            meta.setManufacturer(source.readString());
            meta.setManufacturerResource(source.readString());
            meta.setPasswordEntry(source.readString());
            List<String> classes = new ArrayList<String>();
            // Elements are read back into a new ArrayList, so a null classes list becomes empty
            // after a round trip.
            source.readList(classes, List.class.getClassLoader());
            meta.setClasses(classes);
            return meta;
        }
        
        @Override
        public ProductMeta[] newArray(int size)
        {
            return new ProductMeta[size];
        }
    };
    
}
