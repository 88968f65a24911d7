/*
 * A plain bean with a minimum and a maximum id, both held as strings. The no-argument constructor
 * leaves both null until they are set.
 */
package unnamed;

/**
 * The range of message ids that a device holds for one message type.
 */
public class MessageIdRange {
    private String minId;

    private String maxId;

    public MessageIdRange() {
    }

    public MessageIdRange(String minId, String maxId) {
        this.minId = minId;
        this.maxId = maxId;
    }

    public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }
}
