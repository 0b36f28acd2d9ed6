/*
 * Holds one product entry: id, cover picture, title, description, a list of feature pairs, a list
 * of photos, a catalog PDF, company, an untyped ads element, a link and timestamp strings, with a
 * getter and setter for each. It implements Serializable so a whole product can be passed on as
 * one object. The setters keep the lists and objects they are given by reference.
 */
package co.melvomex.mositto.model;

import java.io.Serializable;
import java.util.List;

public class Prouduct_Class_Result implements Serializable {

    private String _id;
    private CoverPic cover;
    private String title;
    private String description;
    private List<Prouduct_Class_Result_Features> features;
    private List<Prouduct_Class_Result_Photos> photos;
    private CatalogPDF catalogPdf;
    private String company;
    /**
     * adsElement is typed Object, so it holds whatever a setter was given, and a caller must check
     * or cast it before use.
     */
    private Object adsElement;
    private String Link;
    private String createdAt;
    private String updatedAt;
    private Integer __v;

    /**
     * The accessors are spelled CatalogPDF while the field is catalogPdf, so the accessor names
     * and the field name differ in case.
     */
    public CatalogPDF getCatalogPDF() {
        return catalogPdf;
    }

    public void setCatalogPDF(CatalogPDF catalogPdf) {
        this.catalogPdf = catalogPdf;
    }

    public List<Prouduct_Class_Result_Photos> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Prouduct_Class_Result_Photos> photos) {
        this.photos = photos;
    }

    public void setCover(CoverPic cover) {
        this.cover = cover;
    }

    public List<Prouduct_Class_Result_Features> getFeatures() {
        return features;
    }

    public void setFeatures(List<Prouduct_Class_Result_Features> features) {
        this.features = features;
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

    public void setCompany(String company) {
        this.company = company;
    }

    public void setAdsElement(Object adsElement) {
        this.adsElement = adsElement;
    }

    /**
     * The field Link is capitalised, so this setter assigns it without this., because the
     * parameter link differs from it only in case.
     */
    public void setLink(String link) {
        Link = link;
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

    public CoverPic getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCompany() {
        return company;
    }

    public Object getAdsElement() {
        return adsElement;
    }

    public String getLink() {
        return Link;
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
