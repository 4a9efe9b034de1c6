/*
 * Describes one network device together with nested types for its Dlt record, its subnets, its
 * virtual node groups and the devices in each group. Every type is both Serializable and
 * Parcelable, and each Parcelable writes and reads a fixed list of fields in one order. Device
 * equality compares identity and network fields, while hashCode uses only a subset of them.
 * refreshData overwrites an existing instance in place, and helpers such as isOnline, isDlt and
 * hasSubnet derive status from the fields. Setting devClass can also set osType.
 */
package net.valnerel.cmapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import net.valnerel.cmapi.util.IpUtils;

@Keep
public class Device implements Serializable, Parcelable {
    /**
     * A fixed value keeps serialized instances readable after the class changes; changing it makes
     * data serialized before the change fail to load.
     */
    protected static final long serialVersionUID = -6340230035149994606L;
    /**
     * isOnline compares this with the exact string "offline"; any other value, including null, is
     * not treated as offline.
     */
    protected String status;
    protected String priIp;
    protected Dlt dlt;
    protected int deviceType;
    protected String id;
    protected String owner;
    protected String domain;
    protected String name;
    protected int osType;
    protected String vip;
    protected String dns;
    /**
     * When its upper 16 bits are zero, setDevClass copies it into osType as well.
     */
    protected int devClass;
    protected String app_version;
    protected boolean selectable;
    protected String userid;
    protected String pubIp;
    protected String adminUserId;
    /**
     * Bit flags; hasSubnet checks bit 0x04.
     */
    protected int feature;
    protected boolean devDisable;
    protected int devDisableReason;
    /**
     * Takes part in equals and toString but not in the parcel; refreshData shares the source's
     * list instead of copying it.
     */
    public List<SubNet> subNets;
    public List<VNode> vNode;
    /**
     * Rebuilds a Device from a parcel through the protected Parcel constructor.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    /**
     * Leaves every field at its default: null strings and lists, zero numbers and false flags.
     */
    public Device() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with each boolean stored as one
     * byte where non-zero means true; dlt, adminUserId, subNets and vNode are not in the parcel
     * and stay null.
     */
    protected Device(Parcel in) {
        status = in.readString();
        priIp = in.readString();
        deviceType = in.readInt();
        id = in.readString();
        owner = in.readString();
        domain = in.readString();
        name = in.readString();
        osType = in.readInt();
        vip = in.readString();
        dns = in.readString();
        devClass = in.readInt();
        app_version = in.readString();
        selectable = in.readByte() != 0;
        userid = in.readString();
        pubIp = in.readString();
        feature = in.readInt();
        devDisable = in.readByte() != 0;
        devDisableReason = in.readInt();
    }

    /**
     * True for type 50, or when IpUtils.midBits10 of the type equals 0b0110_1000 (104); for
     * example, 50 returns true on the first test without calling midBits10.
     */
    public static boolean isSN(int deviceType) {
        return deviceType == 50 || IpUtils.midBits10(deviceType) == 0b0110_1000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals a Device; dns, feature,
     * adminUserId, vNode and the two disable fields are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Device device = (Device) o;
        return deviceType == device.deviceType &&
                osType == device.osType &&
                devClass == device.devClass &&
                selectable == device.selectable &&
                Objects.equals(status, device.status) &&
                Objects.equals(priIp, device.priIp) &&
                Objects.equals(dlt, device.dlt) &&
                Objects.equals(id, device.id) &&
                Objects.equals(owner, device.owner) &&
                Objects.equals(domain, device.domain) &&
                Objects.equals(name, device.name) &&
                Objects.equals(vip, device.vip) &&
                Objects.equals(app_version, device.app_version) &&
                Objects.equals(subNets, device.subNets) &&
                Objects.equals(userid, device.userid) &&
                Objects.equals(pubIp, device.pubIp);
    }

    public String getAdminUserId() {
        return adminUserId;
    }

    public String getAppVersion() {
        return app_version;
    }

    public int getDevClass() {
        return devClass;
    }

    public int getDevDisableReason() {
        return devDisableReason;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public Dlt getDlt() {
        return dlt;
    }

    public String getDns() {
        return dns;
    }

    public String getDomain() {
        return domain;
    }

    public int getFeature() {
        return feature;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOsType() {
        return osType;
    }

    public String getOwner() {
        return owner;
    }

    public String getPriIp() {
        return priIp;
    }

    public String getPubIp() {
        return pubIp;
    }

    public boolean getSelectable() {
        return selectable;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userid;
    }

    public String getVip() {
        return vip;
    }

    /**
     * Needs both feature bit 0x04 and a non-empty subNets list; for example, feature 6 (binary
     * 110) with one subnet gives true, while feature 3 gives false whatever the list holds.
     */
    public boolean hasSubnet() {
        return (getFeature() & 0x04) != 0 && subNets != null && subNets.size() > 0;
    }

    /**
     * Hashes only fields that equals also compares, so equal devices always hash alike; devices
     * that differ only in, say, name share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                deviceType, id, domain, osType, devClass, userid);
    }

    public boolean isDevDisable() {
        return devDisable;
    }

    /**
     * A null Dlt, or a clazz of zero or below, both give false.
     */
    public boolean isDlt() {
        return getDlt() != null && getDlt().clazz > 0;
    }

    /**
     * A device counts as online only with a non-empty vip and a status other than "offline"; for
     * example, status "online" with vip null gives false.
     */
    public boolean isOnline() {
        return !Objects.equals("offline", status) && !TextUtils.isEmpty(vip);
    }

    /**
     * Copies every field from source except adminUserId, including id; dlt, subNets and vNode
     * become the same objects as in source rather than copies.
     */
    public void refreshData(@NonNull Device source) {
        this.status = source.status;
        this.priIp = source.priIp;
        this.dlt = source.dlt;
        this.deviceType = source.deviceType;
        this.owner = source.owner;
        this.domain = source.domain;
        this.name = source.name;
        this.osType = source.osType;
        this.vip = source.vip;
        this.dns = source.dns;
        this.devClass = source.devClass;
        this.app_version = source.app_version;
        this.selectable = source.selectable;
        this.subNets = source.subNets;
        this.userid = source.userid;
        this.pubIp = source.pubIp;
        this.devDisable = source.devDisable;
        this.devDisableReason = source.devDisableReason;
        this.feature = source.feature;
        this.id = source.id;
        this.vNode = source.vNode;
    }

    public void setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
    }

    public void setAppVersion(String app_version) {
        this.app_version = app_version;
    }

    /**
     * The mask 0xFFFF0000 tests the upper 16 bits: devClass 0x00000003 also sets osType to 3,
     * while 0x00010003 leaves osType unchanged.
     */
    public void setDevClass(int devClass) {
        this.devClass = devClass;
        if ((devClass & 0xFFFF0000) == 0) {
            this.osType = devClass;
        }
    }

    public void setDevDisable(boolean devDisable) {
        this.devDisable = devDisable;
    }

    public void setDevDisableReason(int devDisableReason) {
        this.devDisableReason = devDisableReason;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDlt(Dlt dlt) {
        this.dlt = dlt;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFeature(int feature) {
        this.feature = feature;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * RestrictTo LIBRARY marks these setters for use inside this library only; lint flags calls
     * from elsewhere.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setPriIp(String priIp) {
        this.priIp = priIp;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setPubIp(String pubIp) {
        this.pubIp = pubIp;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userid) {
        this.userid = userid;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Leaves out dns, feature, adminUserId, vNode and the two disable fields.
     */
    @NonNull
    @Override
    public String toString() {
        return "Device{" +
                "status='" + status + '\'' +
                ", priIp='" + priIp + '\'' +
                ", dlt=" + dlt +
                ", deviceType=" + deviceType +
                ", id='" + id + '\'' +
                ", owner='" + owner + '\'' +
                ", domain='" + domain + '\'' +
                ", name='" + name + '\'' +
                ", osType=" + osType +
                ", vip='" + vip + '\'' +
                ", devClass=" + devClass +
                ", app_version='" + app_version + '\'' +
                ", selectable=" + selectable +
                ", subNets=" + subNets +
                ", userid='" + userid + '\'' +
                ", pubIp='" + pubIp + '\'' +
                '}';
    }

    /**
     * Field order and byte encoding here must match the Parcel constructor exactly; a new field
     * must be added at the same position on both sides, or every later field is read wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(priIp);
        dest.writeInt(deviceType);
        dest.writeString(id);
        dest.writeString(owner);
        dest.writeString(domain);
        dest.writeString(name);
        dest.writeInt(osType);
        dest.writeString(vip);
        dest.writeString(dns);
        dest.writeInt(devClass);
        dest.writeString(app_version);
        dest.writeByte((byte) (selectable ? 1 : 0));
        dest.writeString(userid);
        dest.writeString(pubIp);
        dest.writeInt(feature);
        dest.writeByte((byte) (devDisable ? 1 : 0));
        dest.writeInt(devDisableReason);
    }

    @Keep
    public enum DeviceClass {
        Android,
        AndroidTv
    }

    @Keep
    public static class Dlt implements Serializable, Parcelable {
        /**
         * Device.isDlt treats a value above zero as a Dlt being present.
         */
        public int clazz;
        public String peer_ip;
        public int peer_port;
        public boolean dlt_status;
        public int algo_level;

        public Dlt() {
        }

        /**
         * Reads clazz, peer_ip, peer_port, dlt_status and algo_level in the same order
         * writeToParcel writes them, with dlt_status as one byte.
         */
        protected Dlt(Parcel in) {
            clazz = in.readInt();
            peer_ip = in.readString();
            peer_port = in.readInt();
            dlt_status = in.readByte() != 0;
            algo_level = in.readInt();
        }

        public static final Creator<Dlt> CREATOR = new Creator<Dlt>() {
            @Override
            public Dlt createFromParcel(Parcel in) {
                return new Dlt(in);
            }

            @Override
            public Dlt[] newArray(int size) {
                return new Dlt[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * All five fields take part in both equals and hashCode, so the two stay consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Dlt dlt = (Dlt) o;
            return clazz == dlt.clazz &&
                    peer_port == dlt.peer_port &&
                    dlt_status == dlt.dlt_status &&
                    algo_level == dlt.algo_level &&
                    Objects.equals(peer_ip, dlt.peer_ip);
        }

        @Override
        public int hashCode() {
            return Objects.hash(clazz, peer_ip, peer_port, dlt_status, algo_level);
        }

        @NonNull
        @Override
        public String toString() {
            return "Dlt{" +
                    "clazz='" + clazz + '\'' +
                    ", peer_ip='" + peer_ip + '\'' +
                    ", peer_port=" + peer_port +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(clazz);
            dest.writeString(peer_ip);
            dest.writeInt(peer_port);
            dest.writeByte((byte) (dlt_status ? 1 : 0));
            dest.writeInt(algo_level);
        }
    }

    @Keep
    public static class SubNet implements Serializable, Parcelable {
        /**
         * net and mask are kept as the strings received, with no parsing or checking.
         */
        public String net;
        public String mask;

        public SubNet() {
        }

        protected SubNet(Parcel in) {
            net = in.readString();
            mask = in.readString();
        }

        public static final Creator<SubNet> CREATOR = new Creator<SubNet>() {
            @Override
            public SubNet createFromParcel(Parcel in) {
                return new SubNet(in);
            }

            @Override
            public SubNet[] newArray(int size) {
                return new SubNet[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Uses instanceof rather than a class check, so an instance of a SubNet subclass with the
         * same net and mask compares equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SubNet)) return false;
            SubNet subNet = (SubNet) o;
            return Objects.equals(net, subNet.net) &&
                    Objects.equals(mask, subNet.mask);
        }

        @Override
        public int hashCode() {
            return Objects.hash(net, mask);
        }

        @NonNull
        @Override
        public String toString() {
            return "SubNet{" +
                    "net='" + net + '\'' +
                    ", mask='" + mask + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(net);
            dest.writeString(mask);
        }
    }

    @Keep
    public static class VNode implements Serializable, Parcelable {
        public String groupName;
        public boolean needPaid;
        public List<Device.VNode.GroupDevices> deviceIds;

        public VNode() {
        }

        /**
         * Only groupName and needPaid pass through the parcel, with needPaid as one byte;
         * deviceIds stays null on the unparceled copy.
         */
        protected VNode(Parcel in) {
            groupName = in.readString();
            needPaid = in.readByte() != 0;
        }

        public static final Creator<VNode> CREATOR = new Creator<VNode>() {
            @Override
            public VNode createFromParcel(Parcel in) {
                return new VNode(in);
            }

            @Override
            public VNode[] newArray(int size) {
                return new VNode[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Device.VNode vNode = (Device.VNode) o;
            return Objects.equals(groupName, vNode.groupName) &&
                    Objects.equals(deviceIds, vNode.deviceIds);
        }

        @Override
        public int hashCode() {
            return Objects.hash(groupName, needPaid, deviceIds);
        }

        @NonNull
        @Override
        public String toString() {
            return "VNode{" +
                    "groupName='" + groupName + '\'' +
                    ", needPaid=" + needPaid +
                    ", vnodeIds=" + deviceIds +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(groupName);
            dest.writeByte((byte) (needPaid ? 1 : 0));
        }

        /**
         * An id and name pair, parceled as two strings in that order by both the constructor and
         * writeToParcel.
         */
        @Keep
        public static class GroupDevices implements Serializable, Parcelable {
            public String id;
            public String name;

            public GroupDevices() {
            }

            protected GroupDevices(Parcel in) {
                id = in.readString();
                name = in.readString();
            }

            public static final Creator<GroupDevices> CREATOR = new Creator<GroupDevices>() {
                @Override
                public GroupDevices createFromParcel(Parcel in) {
                    return new GroupDevices(in);
                }

                @Override
                public GroupDevices[] newArray(int size) {
                    return new GroupDevices[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @NonNull
            @Override
            public String toString() {
                return "GroupDevices{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
            }
        }
    }
}
