/*
 * Describes one gallery file: whether it is public, plus its id, company, type, original file
 * name, address, timestamps and a __v value. It implements Parcelable, so an instance can be
 * written to an Android Parcel and rebuilt from it. writeToParcel emits the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package co.melvomex.mositto.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Galleries_Files_Contents implements Parcelable {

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
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side but not the other makes every later read take the wrong data.
     */
    protected Galleries_Files_Contents(Parcel in) {
        isPublic = in.readByte() != 0;
        _id = in.readString();
        company = in.readString();
        type = in.readString();
        originalFileName = in.readString();
        address = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        // The marker byte says whether an int follows: 0 means __v was null and nothing more was
        // written for it, and any other value means the next int is __v.
        if (in.readByte() == 0) {
            __v = null;
        } else {
            __v = in.readInt();
        }
    }

    /**
     * Builds an empty instance to be filled through the setters. Every field then starts as null,
     * except isPublic, which starts as false.
     */
    public Galleries_Files_Contents() {

    }

    public static final Creator<Galleries_Files_Contents> CREATOR = new Creator<Galleries_Files_Contents>() {
        @Override
        public Galleries_Files_Contents createFromParcel(Parcel in) {
            return new Galleries_Files_Contents(in);
        }

        @Override
        public Galleries_Files_Contents[] newArray(int size) {
            return new Galleries_Files_Contents[size];
        }
    };

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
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
        // The boolean is written as one byte, 1 for true and 0 for false, and the constructor
        // reads any non-zero byte as true.
        dest.writeByte((byte) (isPublic ? 1 : 0));
        dest.writeString(_id);
        dest.writeString(company);
        dest.writeString(type);
        dest.writeString(originalFileName);
        dest.writeString(address);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // Parcel has no null int, so a flag byte comes first. For example, a __v of 3 writes byte
        // 1 and then int 3, while a null __v writes only byte 0.
        if (__v == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(__v);
        }
    }
}
