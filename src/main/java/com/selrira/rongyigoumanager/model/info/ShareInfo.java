/*
 * Reply wrapper whose only own field is a ShareEntity payload; it is Serializable, which succeeds
 * at runtime only if ShareEntity is serializable as well.
 */
package com.selrira.rongyigoumanager.model.info;

import com.selrira.rongyigoumanager.model.ShareEntity;

import java.io.Serializable;

public class ShareInfo extends BaseEntity  implements Serializable{

    private ShareEntity data;

    public ShareEntity getData() {
        return data;
    }

    public void setData(ShareEntity data) {
        this.data = data;
    }
}
