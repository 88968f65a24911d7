/*
 * Immutable pair of a progress step's title and date text, both set once at construction and only
 * read after that.
 */
package unnamed;

/**
 * One step of a feedback ticket's progress: what happened and when ("" while pending).
 */
public class FeedbackProgressItem {
    private final String title;

    private final String date;

    public FeedbackProgressItem(String title, String date) {
        this.title = title;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
