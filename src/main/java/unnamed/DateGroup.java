/*
 * Mutable holder pairing a day label with its records; setRecords stores the caller's list itself,
 * so later changes to that list show through getRecords.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The acceleration records of one day.
 */
public class DateGroup {
    private String date;

    /**
     * Starts as an empty list, so getRecords returns null only after setRecords(null).
     */
    private List<HistoryAccelerateRecord> records = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HistoryAccelerateRecord> getRecords() {
        return records;
    }

    public void setRecords(List<HistoryAccelerateRecord> records) {
        this.records = records;
    }
}
