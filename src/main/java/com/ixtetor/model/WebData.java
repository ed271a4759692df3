/*
 * Parcelable pair of a URL and a title, so the two can be passed between Android components, such
 * as in an Intent extra.
 */
package com.ixtetor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WebData implements Parcelable {
    private String url;
    private String title;
    public WebData(){
    }
    /**
     * Reads url and then title, the same order writeToParcel writes them; changing one order
     * without the other swaps the two values.
     */
    protected WebData(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(url);
        parcel.writeString(title);
    }

    /**
     * Android looks up CREATOR by this exact name to rebuild WebData instances and arrays from a
     * Parcel.
     */
    public static final Creator<WebData> CREATOR = new Creator<WebData>() {
        @Override
        public WebData createFromParcel(Parcel in) {
            return new WebData(in);
        }

        @Override
        public WebData[] newArray(int size) {
            return new WebData[size];
        }
    };
}
