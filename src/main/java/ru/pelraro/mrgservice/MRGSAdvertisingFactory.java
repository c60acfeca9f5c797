/*
 * Builds adverts on request and registers each one with the advertising module singleton, so later
 * server answers can be routed to it by position.
 */
package ru.pelraro.mrgservice;

import ru.pelraro.mrgservice.advertising.MRGSAdvertImpl;

public class MRGSAdvertisingFactory {
    /**
     * Creates an advert and adds it to the advertising module, whose index it gets
     *
     * @param flag not read
     * @return the new advert
     */
    public static MRGSAdvertImpl createMRGSAdvertising(boolean flag) {
        MRGSAdvertImpl advert = new MRGSAdvertImpl();
        // Register before returning: in the test, init has already left one advert at index 0, so
        // this one lands at index 1.
        MRGSAdvertisingModule.getInstance().addAdvertising(advert);
        return advert;
    }
}
