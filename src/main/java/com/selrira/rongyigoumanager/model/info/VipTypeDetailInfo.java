/*
 * Detail reply built around a delivery center: a message part with type and content strings, and a
 * data part with member totals, the center's name and a list of GuidesInfo entries. It does not
 * extend BaseEntity and declares its own message field next to data. It is not Serializable.
 */
package com.selrira.rongyigoumanager.model.info;

import java.util.List;

public class VipTypeDetailInfo {
    private mMessage message;
    private mData data;
    /**
     * Non-static inner classes: each mMessage and mData instance holds an implicit reference to
     * the enclosing VipTypeDetailInfo.
     */
    public class mMessage{
        private String type;
        private  String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
    public class mData{
        private int memberTotals;
        private int addNumTotals;
        private String deliveryCenterName;
        /**
         * Stays null, not empty, until set, so iterating it without a null check throws
         * NullPointerException.
         */
        private List<GuidesInfo> guides;

        public int getMemberTotals() {
            return memberTotals;
        }

        public void setMemberTotals(int memberTotals) {
            this.memberTotals = memberTotals;
        }

        public int getAddNumTotals() {
            return addNumTotals;
        }

        public void setAddNumTotals(int addNumTotals) {
            this.addNumTotals = addNumTotals;
        }

        public String getDeliveryCenterName() {
            return deliveryCenterName;
        }

        public void setDeliveryCenterName(String deliveryCenterName) {
            this.deliveryCenterName = deliveryCenterName;
        }

        public List<GuidesInfo> getGuides() {
            return guides;
        }

        public void setGuides(List<GuidesInfo> guides) {
            this.guides = guides;
        }
    }


    public mData getData() {
        return data;
    }

    public void setData(mData data) {
        this.data = data;
    }

    public mMessage getMessage() {
        return message;
    }

    public void setMessage(mMessage message) {
        this.message = message;
    }
}
