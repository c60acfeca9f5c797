/*
 * Hands out one shared GDPR object, created on the first request.
 */
package ru.pelraro.mrgservice;

import ru.pelraro.mrgservice.gdpr.MRGSGDPRImpl;

public abstract class MRGSGDPR {
    public static class MRGSGDPRFactory {
        private static MRGSGDPR instance;

        /**
         * Synchronized so two threads asking at once cannot both see null and build two instances;
         * the object handed out is always an MRGSGDPRImpl.
         */
        public static synchronized MRGSGDPR getMRGSGDPR() {
            if (instance == null) {
                instance = new MRGSGDPRImpl();
            }
            return instance;
        }
    }
}
