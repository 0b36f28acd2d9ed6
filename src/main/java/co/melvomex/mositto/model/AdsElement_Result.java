/*
 * Holds one ads element entry: id, title, description, type, order type and company strings, a
 * cover picture, a catalog PDF, a list of AR items and timestamp strings, with a plain setter and
 * getter for each. It implements Serializable so an entry can be passed on as one object. The
 * setters keep the objects and lists they are given by reference, so later changes to a list that
 * was passed in show through its getter.
 */
package co.melvomex.mositto.model;

import java.io.Serializable;
import java.util.List;

public class AdsElement_Result implements Serializable{
    /**
     * users and categoreis are lists of Object, so a reader must cast each element to whatever
     * type it expects.
     */
    private List<Object> users;
    private List<Object> categoreis;
    private String orderType;
    private String _id;
    private String title;
    private String description;
    private String adsType;
    private String company;
    private CoverPic coverPic;
    private CatalogPDF catalogPDF;
    private List<AdsElement_Result_ARItems> ARItems;
    /**
     * createdAt and updatedAt are kept as plain strings, and nothing here parses them into dates.
     */
    private String createdAt;
    private String updatedAt;
    /**
     * __v is a boxed Integer, so it stays null until set, and unboxing it into an int without a
     * null check would throw.
     */
    private Integer __v;

    public void setUsers(List<Object> users) {
        this.users = users;
    }

    public void setCategoreis(List<Object> categoreis) {
        this.categoreis = categoreis;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCoverPic(CoverPic coverPic) {
        this.coverPic = coverPic;
    }

    public void setCatalogPDF(CatalogPDF catalogPDF) {
        this.catalogPDF = catalogPDF;
    }

    public void setARItems(List<AdsElement_Result_ARItems> ARItems) {
        this.ARItems = ARItems;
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

    public List<Object> getUsers() {
        return users;
    }

    public List<Object> getCategoreis() {
        return categoreis;
    }

    public String getOrderType() {
        return orderType;
    }

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdsType() {
        return adsType;
    }

    public String getCompany() {
        return company;
    }

    public CoverPic getCoverPic() {
        return coverPic;
    }

    public CatalogPDF getCatalogPDF() {
        return catalogPDF;
    }

    public List<AdsElement_Result_ARItems> getARItems() {
        return ARItems;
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
}
