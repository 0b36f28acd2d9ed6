package co.melvomex.mositto.model;

/**
 * One AR item: its content type and either a file (data) or a url, or for a MAP its lat and lng.
 */
public class GetArItemsIdClass_Result {
    /**
     * Gson fills these by name. Any field absent from the answer stays null, and lat and lng stay
     * strings.
     */
    private String type;
    private String url;
    private String lat;
    private String lng;
    private GetArItemsIdClass_Result_Data data;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public GetArItemsIdClass_Result_Data getData() {
        return data;
    }
}
