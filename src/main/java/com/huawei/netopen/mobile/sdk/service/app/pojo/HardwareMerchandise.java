package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HardwareMerchandise
 * 
 */
public class HardwareMerchandise implements Parcelable
{
    private String name;
    
    private String title;
    
    private String image;
    
    private String buyLink;
    
    private String catalog;
    
    public String getBuyLink() {
        return buyLink;
    }
    
    /**
     * @return the value of catalog
     * 
     */
    public String getCatalog() {
        return catalog;
    }
    
    /**
     * @return the value of image
     * 
     */
    public String getImage() {
        return image;
    }
    
    /**
     * @return the value of name
     * 
     */
    public String getName() {
        return name;
    }
    
    /**
     * @return the value of title
     * 
     */
    public String getTitle() {
        return title;
    }
    
    /**
     * @param buyLink
     *            the value of buyLink to set
     */
    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }
    
    /**
     * @param catalog
     *            the value of catalog to set
     */
    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }
    
    /**
     * @param image
     *            the value of image to set
     */
    public void setImage(String image) {
        this.image = image;
    }
    
    /**
     * @param name
     *            the value of name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * @param title
     *            the value of title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Writes five strings in a fixed order: name, title, image, buyLink, catalog.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(buyLink);
        dest.writeString(catalog);
    }
    
    public static final Creator<HardwareMerchandise> CREATOR = new Creator<HardwareMerchandise>()
    {
        
        // Reads must keep exactly the write order; swapping any two lines silently swaps fields,
        // since all are strings.
        @Override
        public HardwareMerchandise createFromParcel(Parcel source) {
            HardwareMerchandise hardwareMerchandise = new HardwareMerchandise();
            hardwareMerchandise.setName(source.readString());
            hardwareMerchandise.setTitle(source.readString());
            hardwareMerchandise.setImage(source.readString());
            hardwareMerchandise.setBuyLink(source.readString());
            hardwareMerchandise.setCatalog(source.readString());
            return hardwareMerchandise;
        }
        
        @Override
        public HardwareMerchandise[] newArray(int size) {
            return new HardwareMerchandise[size];
        }
    };
    
}
