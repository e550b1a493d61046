/*
 * Share reply: message plus a DataBean holding title, url, thumbnail and description. DataBean is
 * Parcelable so it can travel in an Intent or Bundle. writeToParcel writes the four strings, and
 * CREATOR rebuilds the object through the protected constructor, which reads them back in the same
 * order.
 */
package com.selrira.rongyigoumanager.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the goods share request: the message and the goods' share data, which goes on to the
 * chat screen.
 */
public class ShareProductEntity {
    private MessageModel message;
    private DataBean data;

    public MessageModel getMessage() { return message; }

    public DataBean getData() { return data; }

    public static class DataBean implements Parcelable {
        private String title;
        private String url;
        private String thumbnail;
        private String description;

        public String getTitle() { return title; }

        public String getUrl() { return url; }

        public String getThumbnail() { return thumbnail; }

        public String getDescription() { return description; }

        /**
         * Reads title, url, thumbnail and description in exactly the order writeToParcel writes
         * them. Adding or swapping a field on one side only would shift every later value.
         */
        protected DataBean(Parcel in) {
            title = in.readString();
            url = in.readString();
            thumbnail = in.readString();
            description = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(url);
            dest.writeString(thumbnail);
            dest.writeString(description);
        }

        @Override
        public int describeContents() { return 0; }

        /**
         * Android's Parcelable contract requires this public static CREATOR; newArray only
         * allocates an empty array of the requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) { return new DataBean(in); }

            @Override
            public DataBean[] newArray(int size) { return new DataBean[size]; }
        };
    }
}
