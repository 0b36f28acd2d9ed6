package co.melvomex.mositto.model;

/**
 * The file of an AR item: address is where it is downloaded from.
 */
public class GetArItemsIdClass_Result_Data {
    /**
     * Null when the answer's data has no address.
     */
    private String address;

    public String getAddress() {
        return address;
    }
}
