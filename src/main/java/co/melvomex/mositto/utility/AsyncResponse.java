/*
 * Callback through which the download classes report success or failure.
 */
package co.melvomex.mositto.utility;

public interface AsyncResponse {

    void processFinish(boolean output);
}
