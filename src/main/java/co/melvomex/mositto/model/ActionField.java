/*
 * Holds six string values, one each for product, gallery, file, ads element, AR item and video
 * time view, with a getter and setter for each. Nothing is validated or converted, so any value
 * given to a setter, null included, is stored and returned as is.
 */
package co.melvomex.mositto.model;

public class ActionField {
    String product;
    String gallery;
    /**
     * The field name is capitalised, so setFile can assign it without this., because its parameter
     * file differs from it only in case.
     */
    String File;
    String adsElement;
    String ARItem;
    String videoTimeView;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getGallery() {
        return gallery;
    }

    public void setGallery(String gallery) {
        this.gallery = gallery;
    }

    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        File = file;
    }

    public String getAdsElement() {
        return adsElement;
    }

    public void setAdsElement(String adsElement) {
        this.adsElement = adsElement;
    }

    public String getARItem() {
        return ARItem;
    }

    public void setARItem(String ARItem) {
        this.ARItem = ARItem;
    }

    public String getVideoTimeView() {
        return videoTimeView;
    }

    public void setVideoTimeView(String videoTimeView) {
        this.videoTimeView = videoTimeView;
    }
}
