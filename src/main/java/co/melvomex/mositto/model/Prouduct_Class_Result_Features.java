/*
 * Holds one product feature as a key string and a value string, and implements both Parcelable and
 * Serializable. writeToParcel writes the key and then the value, and CREATOR rebuilds the feature
 * by reading them back in that order. The only constructor reads from a Parcel, so this class has
 * no no-argument constructor.
 */
package co.melvomex.mositto.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Prouduct_Class_Result_Features implements Parcelable, Serializable {
    private String featureKey;
    private String featureValue;

    protected Prouduct_Class_Result_Features(Parcel in) {
        featureKey = in.readString();
        featureValue = in.readString();
    }

    public static final Creator<Prouduct_Class_Result_Features> CREATOR = new Creator<Prouduct_Class_Result_Features>() {
        @Override
        public Prouduct_Class_Result_Features createFromParcel(Parcel in) {
            return new Prouduct_Class_Result_Features(in);
        }

        @Override
        public Prouduct_Class_Result_Features[] newArray(int size) {
            return new Prouduct_Class_Result_Features[size];
        }
    };

    public void setFeatureKey(String featureKey) {
        this.featureKey = featureKey;
    }

    public void setFeatureValue(String featureValue) {
        this.featureValue = featureValue;
    }

    public String getFeatureKey() {
        return featureKey;
    }

    public String getFeatureValue() {
        return featureValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, key first and then value, or the two
        // strings come back swapped.
        dest.writeString(featureKey);
        dest.writeString(featureValue);
    }
}
