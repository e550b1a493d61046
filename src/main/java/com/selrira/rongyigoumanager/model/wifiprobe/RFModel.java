/*
 * Serializable holder of four string fields: a config MAC, an rf value, a prober MAC and a log
 * time. Each has a plain getter and setter, and nothing is parsed or validated, so values keep
 * whatever string format the producer used.
 */
package com.selrira.rongyigoumanager.model.wifiprobe;

import java.io.Serializable;

public class RFModel implements Serializable {
    private String configUMac;
    private String rf;
    private String proberMac;
    private String logTime;

    public String getConfigUMac() {
        return configUMac;
    }

    public void setConfigUMac(String configUMac) {
        this.configUMac = configUMac;
    }

    public String getRf() {
        return rf;
    }

    public void setRf(String rf) {
        this.rf = rf;
    }

    public String getProberMac() {
        return proberMac;
    }

    public void setProberMac(String proberMac) {
        this.proberMac = proberMac;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }
}
