/*
 * Wraps a paged reply: pageModel carries the total count and the number of pages, and data holds
 * two member totals plus a list of VipTypeInfo entries stored under deliveryCenters.
 */
package com.selrira.rongyigoumanager.model.info;

import java.util.List;

public class OwnerInfo extends BaseEntity{
    /**
     * Both fields are public with no accessors, so callers read and assign them directly, and both
     * stay null until filled.
     */
    public pageModel pageModel;
    public MData data;
    /**
     * Non-static inner classes, so their instances need an enclosing OwnerInfo; the int counts
     * read 0 when absent.
     */
    public class  pageModel{
        private int total;
        private int totalPages;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

    }
    public class  MData{
        private int addNumTotals;
        private int memberTotals;
        private List<VipTypeInfo> deliveryCenters;

        public int getAddNumTotals() {
            return addNumTotals;
        }

        public void setAddNumTotals(int addNumTotals) {
            this.addNumTotals = addNumTotals;
        }

        public int getMemberTotals() {
            return memberTotals;
        }

        public void setMemberTotals(int memberTotals) {
            this.memberTotals = memberTotals;
        }

        public List<VipTypeInfo> getDeliveryCenters() {
            return deliveryCenters;
        }

        public void setDeliveryCenters(List<VipTypeInfo> deliveryCenters) {
            this.deliveryCenters = deliveryCenters;
        }


    }



}
