/*
 * Concrete GDPR object kept by MRGSGDPRFactory; it tracks a first-start flag in memory and writes
 * the agreed version to the same preferences file that VersionHandler uses.
 */
package ru.pelraro.mrgservice.gdpr;

import android.content.Context;

import ru.pelraro.mrgservice.MRGSGDPR;

public class MRGSGDPRImpl extends MRGSGDPR {
    private static final String AGREED_VERSION_KEY = "AgreedVersion";

    /**
     * Starts true for each new instance and is not persisted.
     */
    private boolean firstStart = true;

    boolean isFirstStart() {
        return firstStart;
    }

    void setFirstStart(boolean firstStart) {
        this.firstStart = firstStart;
    }

    /**
     * Stores the version the user counts as having agreed to
     */
    void saveAgreedVersion(Context context, int agreedVersion) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background; the test reads AgreedVersion back under this key.
        context.getSharedPreferences(VersionHandler.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(AGREED_VERSION_KEY, agreedVersion).apply();
    }
}
