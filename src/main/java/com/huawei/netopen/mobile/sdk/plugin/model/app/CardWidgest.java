package com.huawei.netopen.mobile.sdk.plugin.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The type Card widgest.
 *
 */
public class CardWidgest implements Parcelable {

    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<CardWidgest> CREATOR = new Parcelable.Creator<CardWidgest>() {
        @Override
        public CardWidgest createFromParcel(Parcel source) {
            final CardWidgest cardWidgest = new CardWidgest();
            // Fields are read in the order writeToParcel writes them. enabled travels as one byte,
            // where any nonzero value means true.
            cardWidgest.setEnabled(source.readByte() != 0);
            cardWidgest.setName(source.readString());
            cardWidgest.setRelativeAppName(source.readString());
            cardWidgest.setTitle(source.readString());
            cardWidgest.setWidgestPath(source.readString());
            // createStringArrayList gives back null when a null list was written, so featureExps
            // keeps null across a parcel.
            cardWidgest.setFeatureExps(source.createStringArrayList());
            return cardWidgest;
        }

        @Override
        public CardWidgest[] newArray(int size) {
            return new CardWidgest[size];
        }
    };

    private String name;

    private String relativeAppName;

    private String title;

    private String widgestPath;

    /**
     * New instances are enabled unless setEnabled(false) is called.
     */
    private boolean enabled = true;

    private List<String> featureExps;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets feature exps.
     *
     * @return the feature exps
     */
    public List<String> getFeatureExps() {
        return featureExps;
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
     * Gets relative app name.
     *
     * @return the relative app name
     */
    public String getRelativeAppName() {
        return relativeAppName;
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
     * Gets widgest path.
     *
     * @return the widgest path
     */
    public String getWidgestPath() {
        return widgestPath;
    }

    /**
     * Is enabled boolean.
     *
     * @return the boolean
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets enabled.
     *
     * @param enabled the enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets feature exps.
     *
     * @param featureExps the feature exps
     */
    public void setFeatureExps(List<String> featureExps) {
        this.featureExps = featureExps;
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
     * Sets relative app name.
     *
     * @param relativeAppName the relative app name
     */
    public void setRelativeAppName(String relativeAppName) {
        this.relativeAppName = relativeAppName;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets widgest path.
     *
     * @param widgestPath the widgest path
     */
    public void setWidgestPath(String widgestPath) {
        this.widgestPath = widgestPath;
    }

    @Override
    public String toString() {
        // Returns the title, which may be null.
        return this.getTitle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 1 or 0. The order must match createFromParcel: enabled, name,
        // relativeAppName, title, widgestPath, featureExps.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(name);
        dest.writeString(relativeAppName);
        dest.writeString(title);
        dest.writeString(widgestPath);
        dest.writeStringList(featureExps);
    }
}
