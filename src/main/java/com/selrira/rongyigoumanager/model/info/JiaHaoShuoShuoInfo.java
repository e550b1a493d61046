/*
 * Page of posts, filled by Gson. It holds the server message, a pageModel with the total count,
 * and data as the list of posts, each with the author's name and head image, the content, the
 * creation date and its images.
 */
package com.selrira.rongyigoumanager.model.info;

import com.selrira.rongyigoumanager.model.MessageModel;

import java.util.List;

/**
 * One page of posts (the social feed or a member's own posts) with the message and the page
 * model.
 */
public class JiaHaoShuoShuoInfo {
    private MessageModel message;
    private PageModelBean pageModel;
    private List<DataBean> data;

    public MessageModel getMessage() { return message; }

    public PageModelBean getPageModel() { return pageModel; }

    public List<DataBean> getData() { return data; }

    public static class PageModelBean {
        /**
         * A primitive int, so a reply without a total reads as 0.
         */
        private int total;

        public int getTotal() { return total; }
    }

    public static class DataBean {
        private String name;
        private String headImg;
        private String content;
        /**
         * createDate is kept as the string sent, unlike the numeric create_date of
         * OrderListMainEntity, so no time arithmetic happens on it here.
         */
        private String createDate;
        /**
         * A list of ImagesBean, each with a url; it is null when the post has no images key, so
         * check before iterating.
         */
        private List<ImagesBean> images;

        public String getName() { return name; }

        public String getHeadImg() { return headImg; }

        public String getContent() { return content; }

        public String getCreateDate() { return createDate; }

        public List<ImagesBean> getImages() { return images; }
    }
}
