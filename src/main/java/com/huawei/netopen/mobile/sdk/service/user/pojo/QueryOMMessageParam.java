/*
 * Paging parameters for a maintenance-message query, a page size and a starting offset, parcelled
 * as two ints.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameters for querying OM maintain messages
 */
public class QueryOMMessageParam implements Parcelable {
    /**
     * Page size limit
     */
    private int limit;

    /**
     * Pagination offset
     */
    private int offset;

    /**
     * A fresh instance has limit and offset 0 until the setters are called.
     */
    public QueryOMMessageParam() {
    }

    /**
     * Reads limit and then offset, matching writeToParcel. Swapping either side would exchange the
     * page size and the offset.
     */
    protected QueryOMMessageParam(Parcel in) {
        limit = in.readInt();
        offset = in.readInt();
    }

    public static final Creator<QueryOMMessageParam> CREATOR = new Creator<QueryOMMessageParam>() {
        @Override
        public QueryOMMessageParam createFromParcel(Parcel in) {
            return new QueryOMMessageParam(in);
        }

        @Override
        public QueryOMMessageParam[] newArray(int size) {
            return new QueryOMMessageParam[size];
        }
    };

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * There is no range check, so zero or negative values are stored as given.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(limit);
        dest.writeInt(offset);
    }
}
