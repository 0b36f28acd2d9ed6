/*
 * Holds five on/off flags, each with a getter and a setter. Because they are primitive booleans,
 * any flag that is never set reads as false.
 */
package co.melvomex.mositto.model;

public class ModulesResult {

    /**
     * These field names start with a capital letter, so each setter assigns its field without
     * this., because its lowercase parameter differs from it in case.
     */
    private boolean News0000;
    private boolean Interact0000;
    private boolean Product0000;
    private boolean Gallery0000;
    private boolean AdsElement0000;

    public boolean isNews0000() {
        return News0000;
    }

    public void setNews0000(boolean news0000) {
        News0000 = news0000;
    }

    public boolean isInteract0000() {
        return Interact0000;
    }

    public void setInteract0000(boolean interact0000) {
        Interact0000 = interact0000;
    }

    public boolean isProduct0000() {
        return Product0000;
    }

    public void setProduct0000(boolean product0000) {
        Product0000 = product0000;
    }

    public boolean isGallery0000() {
        return Gallery0000;
    }

    public void setGallery0000(boolean gallery0000) {
        Gallery0000 = gallery0000;
    }

    public boolean isAdsElement0000() {
        return AdsElement0000;
    }

    public void setAdsElement0000(boolean adsElement0000) {
        AdsElement0000 = adsElement0000;
    }
}
