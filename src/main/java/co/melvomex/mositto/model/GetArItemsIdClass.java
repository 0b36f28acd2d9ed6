package co.melvomex.mositto.model;

import java.util.List;

/**
 * The server's answer for one AR item id: the items under result.
 */
public class GetArItemsIdClass {
    /**
     * Gson fills this by field name; it is null when the answer has no result.
     */
    private List<GetArItemsIdClass_Result> result;

    public List<GetArItemsIdClass_Result> getResult() {
        return result;
    }
}
