/*
 * Wraps a response made of a success flag, a list of result entries and a list of deleted-result
 * entries. The setters keep the lists they are given by reference, and a list that was never set
 * reads back as null.
 */
package co.melvomex.mositto.model;

import java.util.ArrayList;
import java.util.List;

public class AdsElement {

    private ArrayList<AdsElement_Result> result;
    private boolean success;
    private ArrayList<AdsElement_Deleted_Result>deletedResult;

    /**
     * Declared to return List although the field and setter use ArrayList, so callers of this
     * getter cannot use ArrayList-only methods without a cast.
     */
    public List<AdsElement_Deleted_Result> getDeletedResult() {
        return deletedResult;
    }

    public void setDeletedResult(ArrayList<AdsElement_Deleted_Result> deletedResult) {
        this.deletedResult = deletedResult;
    }
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
    public void setResult(ArrayList<AdsElement_Result> result) {
        this.result = result;
    }

    public ArrayList<AdsElement_Result> getResult() {
        return result;
    }

}
