/*
 * Carries the reply to a money-return request: a BaseEntity subclass whose single data field holds
 * a nested object with a result message and a result state, both kept as strings.
 */
package com.selrira.rongyigoumanager.model.info;

//返钱
public class BackMoneyInfo extends BaseEntity{
    private mData data;
    /**
     * Non-static inner class, so creating one with new needs an enclosing BackMoneyInfo instance.
     */
    public class mData{
        private String result_msg;
        private String result_state;
        public String getResult_msg() {
            return result_msg;
        }
        public void setResult_msg(String result_msg) {
            this.result_msg = result_msg;
        }
        public String getResult_state() {
            return result_state;
        }
        public void setResult_state(String result_state) {
            this.result_state = result_state;
        }

    }
    public BackMoneyInfo.mData getData() {
        return data;
    }

    public void setData(BackMoneyInfo.mData data) {
        this.data = data;
    }
}
