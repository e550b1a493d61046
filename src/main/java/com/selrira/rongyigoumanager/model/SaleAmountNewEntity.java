/*
 * The outer class has no members of its own. DataBean holds one seller's row: head image, name,
 * times, volumes, and the proportion, brokerages and salsePrices figures.
 */
package com.selrira.rongyigoumanager.model;

/**
 * Sales amount per seller; the rows are DataBean.
 */
public class SaleAmountNewEntity {
    public static class DataBean {
        private String headImg;
        private String name;
        /**
         * times is an int and volumes a double; both read as 0 when absent.
         */
        private int times;
        private double volumes;
        /**
         * proportion, brokerages and salsePrices arrive as strings, so they are kept as sent and
         * must be parsed before any arithmetic.
         */
        private String proportion;
        private String brokerages;
        private String salsePrices;

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public int getTimes() {
            return times;
        }

        public double getVolumes() {
            return volumes;
        }

        public String getProportion() {
            return proportion;
        }

        public String getBrokerages() {
            return brokerages;
        }

        public String getSalsePrices() {
            return salsePrices;
        }
    }
}
