/*
 * Keeps an ordered list of adverts registered by callers and hands server responses to one of
 * them. init stores this instance in a static field, which isInitialized and getInstance read. It
 * also creates the advertising through the factory and registers the module as transfer delegate
 * for two campaign request names. When an upload finishes, the parsed "response" map goes to the
 * advert whose index is in the sending params, or to the first one, with a flag for roller
 * responses.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import ru.pelraro.mrgservice.advertising.MRGSAdvertImpl;

class MRGSAdvertisingModule implements MRGSModule, MRGSTransferManager.MRGSTransferManagerDelegate {
    /**
     * Set only by init, so it stays null and isInitialized stays false until init runs.
     */
    private static MRGSAdvertisingModule self;

    /**
     * No method here removes entries, so an index returned by addAdvertising stays valid for later
     * lookups.
     */
    private ArrayList<MRGSAdvertImpl> _mrgsAdverts;

    /**
     * Determines if module was successfully  initialized
     *
     * @return true if module was successfully  initialized
     */
    static boolean isInitialized() {
        return self != null;
    }

    /**
     * Returns module's instance
     *
     * @return module's instance
     */
    static MRGSAdvertisingModule getInstance() {
        return self;
    }

    MRGSAdvertisingModule() {
        _mrgsAdverts = new ArrayList<>();
    }

    /**
     * Adds MRGSAdvert to internal storage
     *
     * @param mrgsAdvert MRGSAdvert object
     * @return index
     */
    int addAdvertising(MRGSAdvertImpl mrgsAdvert) {
        _mrgsAdverts.add(mrgsAdvert);
        // The index is the position of the advert just appended; for example, the third advert
        // added gets 2. uploadFinished reads the same index back from "advertisingid".
        return _mrgsAdverts.size() - 1;
    }

    /**
     * Returns MRGSAdvert on specified index
     *
     * @param index index
     * @return MRGSAdvert
     */
    MRGSAdvertImpl getAdvertising(int index) {
        // An index outside 0 to count minus 1 throws IndexOutOfBoundsException.
        return _mrgsAdverts.get(index);
    }

    /**
     * Returns count of MRGSAdvert objects
     *
     * @return count of MRGSAdvert objects
     */
    int getAdvertisingCount() {
        return _mrgsAdverts.size();
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onAppStart(Activity activity) {

    }

    @Override
    public void onAppStop(Activity activity) {

    }

    @Override
    public String getName() {
        return "MRGSAdvertisingModule";
    }

    @Override
    public boolean init(MRGService mrgService, Bundle instanceState, Bundle lastSession) {
        // The instance is published before the remaining steps; calling init again replaces the
        // stored instance.
        self = this;

        MRGSAdvertisingFactory.createMRGSAdvertising(false);
        // Both campaign request names route their results to uploadFinished below.
        mrgService.registerTransferManagerDelegate("iuas_check_campaign", this);
        mrgService.registerTransferManagerDelegate("iuas_test_campaign", this);
        return true;
    }

    @Override
    public String getVersion() {
        return MRGSAdvertisingVersion.FRAMEWORK_VERSION;
    }

    @Override
    public String getBuild() {
        return MRGSAdvertisingVersion.FRAMEWORK_BUILD;
    }

    @Override
    public String getVersionString() {
        // Joins version and build with a colon, for example "4.2.0:11277".
        return getVersion() + ":" + getBuild();
    }

    @Override
    public void uploadFinished(String response, MRGSMap sendingParams) {
        MRGSMap map = MRGSJson.mapWithString(response);
        // Responses that do not parse to a map are dropped without notice.
        if (map == null) {
            return;
        }
        if (map.containsKey("response"))
        {
            // With no registered adverts the response is discarded.
            if (_mrgsAdverts.size() > 0) {

                // First advert by default, unless the sending params name another one
                MRGSAdvertImpl advertDelegate = _mrgsAdverts.get(0);
                Object advertisingId = sendingParams.getFromPath("SENDING_PARAMS","advertisingid");
                // Only an Integer id is honoured; an index at or beyond the count keeps the first
                // advert.
                if(advertisingId!=null && advertisingId instanceof Integer){
                    int index = (int) advertisingId;
                    if(index< _mrgsAdverts.size())
                        advertDelegate = _mrgsAdverts.get(index);
                }

                // True only when "response_type" equals "roller"; a missing key gives false.
                boolean isRoller = map.containsKey("response_type") && map.get("response_type").equals("roller");
                Object mapResponse = map.get("response");
                // A non-map "response" value is ignored.
                if (mapResponse != null && mapResponse instanceof MRGSMap) {
                    advertDelegate.processContentCheck((MRGSMap) mapResponse, isRoller);
                }
            }

        }
    }

    /**
     * Failed uploads are not passed on to any advert.
     */
    @Override
    public void uploadFailed(MRGSMap sendingParams, String error, MRGSMap userData) {

    }
}
