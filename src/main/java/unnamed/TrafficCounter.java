package unnamed;

/**
 * Accumulates traffic byte counts for one named entry.
 */
public class TrafficCounter {

    /** Key name of this counter. */
    private final String name;

    /** Display label. */
    private String label;

    /** Accumulated upload traffic in bytes. */
    private long upload;

    /** Accumulated download traffic in bytes. */
    private long download;

    /** Accumulated other traffic in bytes. */
    private long other;

    /**
     * Constructs an empty counter.
     *
     * @param name  key name
     * @param label display label
     */
    public TrafficCounter(String name, String label) {
        this.name = name;
        this.label = label;
    }

    /**
     * Adds upload bytes to this counter.
     *
     * @param value bytes to add
     */
    public void addUpload(long value) {
        // Sums are not bounded and wrap on long overflow.
        upload += value;
    }

    /**
     * Adds other bytes to this counter.
     *
     * @param value bytes to add
     */
    public void addOther(long value) {
        other += value;
    }

    /**
     * Adds download bytes to this counter.
     *
     * @param value bytes to add
     */
    public void addDownload(long value) {
        download += value;
    }

    /**
     * Returns the total traffic (upload + download) in bytes.
     *
     * @return total bytes
     */
    public long getTotal() {
        // Other traffic is not included in the total.
        return upload + download;
    }

    /**
     * Returns the display label.
     *
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the accumulated upload bytes.
     *
     * @return upload bytes
     */
    public long getUpload() {
        return upload;
    }

    /**
     * Returns the name shown for the counter (its label); the key is getMac().
     *
     * @return counter label
     */
    public String getName() {
        return label;
    }

    /**
     * Returns the accumulated other bytes.
     *
     * @return other bytes
     */
    public long getOther() {
        return other;
    }

    /**
     * Returns the accumulated download bytes.
     *
     * @return download bytes
     */
    public long getDownload() {
        return download;
    }

    /**
     * Sets the display label.
     *
     * @param label new label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    // The forms in which the report screen reads a device's counter: it is keyed by the device's MAC (the
    // name) and shows the device's name (the label).

    public String getMac() {
        return name;
    }

    public void setName(String deviceName) {
        setLabel(deviceName);
    }
}
