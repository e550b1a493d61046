package com.selrira.rongyigoumanager.model;

/**
 * Reply of common/version.jhtml: the latest version and whether to update ("wake") or must
 * update ("force").
 */
public class VersionEntity {
    private MessageModel message;
    private Data data;

    public MessageModel getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String version;
        private String type;
        private String descr;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getType() {
            return type;
        }

        public String getDescr() {
            return descr;
        }

        public String getUrl() {
            return url;
        }
    }
}
