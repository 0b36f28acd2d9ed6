/*
 * Describes one product photo with the same fields as the gallery file class: a public flag, id,
 * company, type, original file name, address, timestamps and a boxed __v. It implements
 * Serializable and Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order. The only constructor takes
 * a Parcel, so this class has no no-argument constructor.
 */
package co.melvomex.mositto.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Prouduct_Class_Result_Photos implements Parcelable, Serializable {

    private boolean isPublic;
    private String _id;
    private String company;
    private String type;
    private String originalFileName;
    private String address;
    private String createdAt;
    private String updatedAt;
    private Integer __v;

    /**
     * Each read must follow the write order in writeToParcel, because a mismatch shifts every
     * later field onto the wrong data.
     */
    protected Prouduct_Class_Result_Photos(Parcel in) {
        isPublic = in.readByte() != 0;
        _id = in.readString();
        company = in.readString();
        type = in.readString();
        originalFileName = in.readString();
        address = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        // A 0 byte means __v was null and no int follows it, and any other byte means the next int
        // is __v.
        if (in.readByte() == 0) {
            __v = null;
        } else {
            __v = in.readInt();
        }
    }

    public static final Creator<Prouduct_Class_Result_Photos> CREATOR = new Creator<Prouduct_Class_Result_Photos>() {
        @Override
        public Prouduct_Class_Result_Photos createFromParcel(Parcel in) {
            return new Prouduct_Class_Result_Photos(in);
        }

        @Override
        public Prouduct_Class_Result_Photos[] newArray(int size) {
            return new Prouduct_Class_Result_Photos[size];
        }
    };

    /**
     * The accessors here are setIsPublic and getIsPublic, not the isPublic and setPublic pair that
     * the gallery file class uses.
     */
    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set__v(Integer __v) {
        this.__v = __v;
    }

    public boolean getIsPublic() {
        return isPublic;
    }

    public String get_id() {
        return _id;
    }

    public String getCompany() {
        return company;
    }

    public String getType() {
        return type;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public String getAddress() {
        return address;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer get__v() {
        return __v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isPublic ? 1 : 0));
        dest.writeString(_id);
        dest.writeString(company);
        dest.writeString(type);
        dest.writeString(originalFileName);
        dest.writeString(address);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // Parcel cannot hold a null int, so a marker byte comes first. For example, a __v of 7
        // writes byte 1 and then int 7, while a null __v writes byte 0 on its own.
        if (__v == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(__v);
        }
    }
}
