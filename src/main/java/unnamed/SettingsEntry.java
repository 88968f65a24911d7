package unnamed;

import java.util.List;

/**
 * A simple entry holding an id, a title, a summary and a list of values.
 */
public class SettingsEntry {

    /** Summary text. */
    private String summary;

    /** Title text. */
    private String title;

    /** List of string values. */
    private List<String> values;

    /** Entry id. */
    private String id;

    /**
     * Gets the summary text.
     *
     * @return summary text
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Gets the title text.
     *
     * @return title text
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the values.
     *
     * @return values list
     */
    public List<String> getValues() {
        // Returns the list as stored by setValues, with no copy, so changes through either
        // reference are shared.
        return values;
    }

    /**
     * Gets the id.
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the summary text.
     *
     * @param summary summary text
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Sets the title.
     *
     * @param title title text
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the values.
     *
     * @param values values list
     */
    public void setValues(List<String> values) {
        // Keeps the caller's list rather than a copy.
        this.values = values;
    }

    /**
     * Sets the id.
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }
}
