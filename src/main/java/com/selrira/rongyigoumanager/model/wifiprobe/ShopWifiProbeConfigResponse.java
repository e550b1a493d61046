/*
 * Serializable envelope holding one ShopWifiProbeConfigModel and a MessageModel, with plain
 * getters and setters. The config model is an inner class carrying a MAC string and an int rf.
 */
package com.selrira.rongyigoumanager.model.wifiprobe;

import com.selrira.rongyigoumanager.model.MessageModel;

import java.io.Serializable;

public class ShopWifiProbeConfigResponse implements Serializable {
    private ShopWifiProbeConfigModel data;
    private MessageModel message;

    public ShopWifiProbeConfigModel getData() {
        return data;
    }

    public void setData(ShopWifiProbeConfigModel data) {
        this.data = data;
    }

    public MessageModel getMessage() {
        return message;
    }

    public void setMessage(MessageModel message) {
        this.message = message;
    }

    /**
     * Declared without static, so each instance is tied to an enclosing
     * ShopWifiProbeConfigResponse; rf defaults to 0 and mac to null until set.
     */
    public class ShopWifiProbeConfigModel implements Serializable {
        private String mac;
        private int rf;

        public int getRf() {
            return rf;
        }

        public void setRf(int rf) {
            this.rf = rf;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
}
