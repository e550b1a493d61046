/*
 * Holds one home-screen summary reply: a BaseEntity subclass wrapping a single nested object of
 * sales, share, points, transaction and membership figures. Every figure is stored as a String, so
 * any arithmetic, comparison or number formatting is left to the code that reads it, and a missing
 * value stays null rather than becoming zero. The outer and nested classes are both Serializable,
 * so the reply can be written out as one object graph.
 */
package com.selrira.rongyigoumanager.model.info;

import java.io.Serializable;

public class HomeListEntity extends BaseEntity implements Serializable {
    /**
     * The field and its type share the name data: in type positions data names the nested class,
     * and in expressions it names this field.
     */
    private data data;
    /**
     * Non-static inner class: each instance holds an implicit reference to its enclosing
     * HomeListEntity, so serializing it also writes that outer object, which is why the outer
     * class must stay Serializable.
     */
    public class data implements Serializable {
        private String consumption; //消费额
        private String share;//分润额
        private String use;//使用积分
        private String receives;//收益积分
        private String surplus;//剩余积分
        private String  salesMoney;//销售金额
        private String  volume;//销售量
        private String  income;//总分销金额
        private String  payBillCount;//本月交易数
        private String  payBillRepeatCount;//本月重复交易数
        /**
         * Kept as raw text; this class neither parses nor checks any date format.
         */
        private  String  time;//时间
        private String  activeMemberCount;//活跃会员数量
        private String  memberCount;//商城会员总数
        private String  newAdd;//新增会员
        private String strName;//等级

        public String getConsumption() {
            return consumption;
        }

        public void setConsumption(String consumption) {
            this.consumption = consumption;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getUse() {
            return use;
        }

        public void setUse(String use) {
            this.use = use;
        }

        public String getReceives() {
            return receives;
        }

        public void setReceives(String receives) {
            this.receives = receives;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getSalesMoney() {
            return salesMoney;
        }

        public void setSalesMoney(String salesMoney) {
            this.salesMoney = salesMoney;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getPayBillCount() {
            return payBillCount;
        }

        public void setPayBillCount(String payBillCount) {
            this.payBillCount = payBillCount;
        }

        public String getPayBillRepeatCount() {
            return payBillRepeatCount;
        }

        public void setPayBillRepeatCount(String payBillRepeatCount) {
            this.payBillRepeatCount = payBillRepeatCount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getActiveMemberCount() {
            return activeMemberCount;
        }

        public void setActiveMemberCount(String activeMemberCount) {
            this.activeMemberCount = activeMemberCount;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(String memberCount) {
            this.memberCount = memberCount;
        }

        public String getNewAdd() {
            return newAdd;
        }

        public void setNewAdd(String newAdd) {
            this.newAdd = newAdd;
        }

        public String getStrName() {
            return strName;
        }

        public void setStrName(String strName) {
            this.strName = strName;
        }

    }



    /**
     * Returns null until setData has been called or the field has been filled by deserialization.
     */
    public data getData() {
        return data;
    }

    public void setData(HomeListEntity.data data) {
        this.data = data;
    }
}
