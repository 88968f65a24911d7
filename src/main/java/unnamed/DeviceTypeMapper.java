/*
 * Maps device-type strings to one brand's icon resource ids. A caller picks a constructor for the
 * brand's core icons, calls the setters for the optional ones, then calls fillTypeIds, which
 * copies every id into the lookup table. getTypeId searches that table and falls back to the
 * default id, and any id left unset stays 0.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One brand's device icons by device type ("PC", "PAD", "SmartPhone", "OTTTvBox", "SmartTV", "STB", "Router", ...);
 * 0 means the brand has no icon of that type.
 */
class DeviceTypeMapper {
    static final String PC = "PC";

    static final String PAD = "PAD";

    static final String PHONE = "SmartPhone";

    static final String TV_BOX = "OTTTvBox";

    static final String TV = "SmartTV";

    static final String STB = "STB";

    static final String ROUTER = "Router";

    static final String CAMERA = "Camera";

    static final String GAMES = "Games";

    static final String SMART_DEVICE = "SmartDevice";

    static final String WATCH = "Watch";

    static final String SMART_SPEAKER = "SmartSpeaker";

    /**
     * Filled only by fillTypeIds; until then it is empty, so every lookup returns defaultId.
     */
    private final Map<String, Integer> typeIds = new HashMap<>();

    private final int pcId;

    private final int padId;

    private final int phoneId;

    private final int tvBoxId;

    private final int tvId;

    private int routerId;

    private int cameraId;

    private int gamesId;

    private int smartDeviceId;

    private int watchId;

    private int smartSpeakerId;

    private int stbId;

    private int defaultId;

    DeviceTypeMapper(int pcId, int padId, int phoneId, int tvBoxId, int tvId) {
        this.pcId = pcId;
        this.padId = padId;
        this.phoneId = phoneId;
        this.tvBoxId = tvBoxId;
        this.tvId = tvId;
    }

    /** A brand without a TV box of its own: its TV icon stands for both. */
    DeviceTypeMapper(int pcId, int padId, int phoneId, int tvId) {
        this(pcId, padId, phoneId, tvId, tvId);
    }

    /** A brand that makes only computers and TVs. */
    DeviceTypeMapper(int pcId, int tvId) {
        // For example, (5, 9) gives PC 5, PAD 0, SmartPhone 0, OTTTvBox 9 and SmartTV 9.
        this(pcId, 0, 0, tvId, tvId);
    }

    void setRouterId(int routerId) {
        this.routerId = routerId;
    }

    void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    void setGamesId(int gamesId) {
        this.gamesId = gamesId;
    }

    void setSmartDeviceId(int smartDeviceId) {
        this.smartDeviceId = smartDeviceId;
    }

    void setWatchId(int watchId) {
        this.watchId = watchId;
    }

    void setSmartSpeakerId(int smartSpeakerId) {
        this.smartSpeakerId = smartSpeakerId;
    }

    void setStbId(int stbId) {
        this.stbId = stbId;
    }

    void setDefaultId(int defaultId) {
        this.defaultId = defaultId;
    }

    /** Builds the type table from the icons set so far; call after the setters. */
    DeviceTypeMapper fillTypeIds() {
        // Copies the field values as they are now, so a setter called after this has no effect on
        // lookups until fillTypeIds runs again; a second call just overwrites the same twelve
        // keys.
        typeIds.put(PC, pcId);
        typeIds.put(PAD, padId);
        typeIds.put(PHONE, phoneId);
        typeIds.put(TV_BOX, tvBoxId);
        typeIds.put(TV, tvId);
        typeIds.put(STB, stbId);
        typeIds.put(ROUTER, routerId);
        typeIds.put(CAMERA, cameraId);
        typeIds.put(GAMES, gamesId);
        typeIds.put(SMART_DEVICE, smartDeviceId);
        typeIds.put(WATCH, watchId);
        typeIds.put(SMART_SPEAKER, smartSpeakerId);
        return this;
    }

    /** The icon of this type (case-insensitive), else the default one (0 when none is set). */
    int getTypeId(String deviceType) {
        if (deviceType != null) {
            // Scans the twelve keys one by one because matching ignores case, while a HashMap
            // lookup is exact; for example, "smarttv" matches SmartTV and returns tvId.
            for (Map.Entry<String, Integer> entry : typeIds.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(deviceType)) {
                    return entry.getValue();
                }
            }
        }
        // Reached for a null type and for any type outside the twelve keys, such as "Printer".
        return defaultId;
    }
}
