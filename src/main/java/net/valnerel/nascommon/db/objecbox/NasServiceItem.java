/*
 * Holds one service of a device for a user as a row: the service's id, name, type and a boolean
 * status. Only setId changes an object after creation; NasServiceItemCursor.put calls it with the
 * stored id.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Keep
@Entity
public class NasServiceItem {
    @Id
    private long id;
    private String userId;
    private String devId;
    private int serviceId;
    private String serviceName;
    private int serviceType;
    /**
     * Sent to the store as 1 or 0 in an int slot.
     */
    private boolean serviceStatus;

    public NasServiceItem() {
    }

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getDevId() {
        return devId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public boolean getServiceStatus() {
        return serviceStatus;
    }

    public void setId(long id) {
        this.id = id;
    }
}
