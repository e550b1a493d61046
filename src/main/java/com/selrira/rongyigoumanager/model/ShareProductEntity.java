package com.selrira.rongyigoumanager.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the goods share request: the message and the goods' share data, which goes on to the
 * chat screen.
 */
public class ShareProductEntity {
    private MessageBean message;
    private DataBean data;

    public MessageBean getMessage() { return message; }

    public DataBean getData() { return data; }

    public static class MessageBean {
        private String type;
        private String content;

        public String getType() { return type; }

        public String getContent() { return content; }
    }

    public static class DataBean implements Parcelable {
        private String title;
        private String content;
        private String image;
        private String url;

        public String getTitle() { return title; }

        public String getContent() { return content; }

        public String getImage() { return image; }

        public String getUrl() { return url; }

        protected DataBean(Parcel in) {
            title = in.readString();
            content = in.readString();
            image = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(image);
            dest.writeString(url);
        }

        @Override
        public int describeContents() { return 0; }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) { return new DataBean(in); }

            @Override
            public DataBean[] newArray(int size) { return new DataBean[size]; }
        };
    }
}
