/*
 * Plain holder for one network entry: name, id, owner, uid, and whether it is the current network.
 * It can be sent through a Parcel or Java serialization. The Parcel constructor must read fields
 * in the same order writeToParcel writes them. equals compares name, id, owner and the current
 * flag, but not uid, while hashCode uses id alone.
 */
package net.valnerel.cmapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class Network2 implements Serializable, Parcelable {

    /**
     * Fixed so serialized instances stay readable as long as the field layout is compatible.
     */
    private static final long serialVersionUID = 3274844658166891842L;
    private String name;
    private String id;
    private String owner;
    private String uid;
    /**
     * 是否为当前网络
     */
    private boolean current;

    public Network2() {
    }

    /**
     * Reads name, id, owner, uid, then current as a byte, matching writeToParcel; changing either
     * order corrupts unparcelled objects.
     */
    protected Network2(Parcel in) {
        name = in.readString();
        id = in.readString();
        owner = in.readString();
        uid = in.readString();
        current = in.readByte() != 0;
    }

    /**
     * Required by Parcelable to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<Network2> CREATOR = new Creator<Network2>() {
        @Override
        public Network2 createFromParcel(Parcel in) {
            return new Network2(in);
        }

        @Override
        public Network2[] newArray(int size) {
            return new Network2[size];
        }
    };

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Exact class comparison, so an instance of a subclass never equals a Network2.
        if (obj == null || Network2.class != obj.getClass()) {
            return false;
        }

        Network2 otherObj = (Network2) obj;
        // uid is left out, so two entries differing only in uid compare equal.
        return this.current == otherObj.current &&
                Objects.equals(this.name, otherObj.name) &&
                Objects.equals(this.id, otherObj.id) &&
                Objects.equals(this.owner, otherObj.owner);
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        // Hashing id alone stays consistent with equals, since equal objects always share an id.
        return Objects.hash(id);
    }

    public boolean isCurrent() {
        return current;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Network{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", owner='" + owner + '\'' +
                ", isCurrent=" + current +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(owner);
        dest.writeString(uid);
        // Stored as 1 or 0 because the Parcel constructor tests the byte against 0.
        dest.writeByte((byte) (current ? 1 : 0));
    }

    public void setCurrent(boolean b) {
        this.current = b;
    }

    public void setName(String name) {
        this.name = name;
    }
}
