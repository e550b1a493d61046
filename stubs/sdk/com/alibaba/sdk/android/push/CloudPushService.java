// Stand-in for the Alibaba Cloud push service (com.alibaba.sdk.android.push.CloudPushService).
package com.alibaba.sdk.android.push;

public interface CloudPushService {

    /** The id under which the push server knows this device. */
    String getDeviceId();
}
