/*
 * Tracks the server's GDPR agreement version and time, caching each in memory and persisting it in
 * the private "mrgsgdpr" SharedPreferences. Each getter loads its value lazily on first call,
 * falling back to version 1 and time 0 when nothing is stored. As a transfer delegate,
 * uploadFinished accepts a response only when it carries an "action" value. It then stores
 * "gdprDate" as the time and stores "gdprVersion" when it differs from the current version. On the
 * GDPR object's first start, the received version is also saved as agreed and the first-start flag
 * is cleared.
 */
package ru.pelraro.mrgservice.gdpr;

import android.content.Context;
import android.content.SharedPreferences;

import ru.pelraro.mrgservice.MRGSGDPR;
import ru.pelraro.mrgservice.MRGSJson;
import ru.pelraro.mrgservice.MRGSLog;
import ru.pelraro.mrgservice.MRGSMap;
import ru.pelraro.mrgservice.MRGSTransferManager;
import ru.pelraro.mrgservice.utils.optional.Optional;

public class VersionHandler implements MRGSTransferManager.MRGSTransferManagerDelegate {
    /**
     * Used when preferences hold no stored version.
     */
    public static final int CURRENT_AGREEMENT_DEFAULT_VERSION = 1;
    /**
     * Used when preferences hold no stored time.
     */
    public static final int CURRENT_AGREEMENT_TIME = 0;

    private final Context context;
    static final String PREFS_NAME = "mrgsgdpr";

    private static final String VERSION_KEY = "ServerVersion";
    private static final String TIME_KEY = "ServerTime";

    /**
     * Both caches stay empty until their first get or save, and each read after that skips
     * SharedPreferences.
     */
    private Optional<Integer> optionalAgreementVersion = Optional.empty();
    private Optional<Integer> optionalAgreementTime = Optional.empty();

    public VersionHandler(Context context) {
        this.context = context;
    }

    int getAgreementVersion() {
        if (!optionalAgreementVersion.isPresent()) {
            optionalAgreementVersion = Optional.of(loadAgreementVersion());
        }
        return optionalAgreementVersion.get();
    }

    void saveNewAgreementVersion(int newAgreementVersion) {
        MRGSLog.vp("GDPRVersionHandler newAgreementVersion: " + newAgreementVersion);
        // The cache is updated at once, while apply writes to disk asynchronously.
        optionalAgreementVersion = Optional.of(newAgreementVersion);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(VERSION_KEY, newAgreementVersion);
        editor.apply();
    }

    void saveGDPRTime(int gdprTime) {
        MRGSLog.vp("GDPRVersionHandler newAgreementTime: " + gdprTime);
        // The cache is refreshed only if it already holds a value. Otherwise the next getGDPRTime
        // loads from preferences, which apply has already updated in memory.
        if (optionalAgreementTime.isPresent()) {
            optionalAgreementTime = Optional.of(gdprTime);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(TIME_KEY, gdprTime);
        editor.apply();
    }

    int getGDPRTime() {
        if (!optionalAgreementTime.isPresent()) {
            optionalAgreementTime = Optional.of(loadAgreementTime());
        }
        return optionalAgreementTime.get();
    }

    private int loadAgreementVersion() {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int currentVersion = settings.getInt(VERSION_KEY, CURRENT_AGREEMENT_DEFAULT_VERSION);
        MRGSLog.vp("GDPRVersionHandler loadAgreementVersion: " + currentVersion);
        return currentVersion;
    }

    private int loadAgreementTime() {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int currentTime = settings.getInt(TIME_KEY, CURRENT_AGREEMENT_TIME);
        MRGSLog.vp("GDPRVersionHandler loadAgreementTime: " + currentTime);
        return currentTime;
    }

    @Override
    public void uploadFinished(final String responseString, final MRGSMap sendingParams) {
        MRGSMap responseMap = MRGSJson.mapWithString(responseString);
        if (responseMap == null) {
            return;
        }
        // Without an "action" value the whole response is ignored, even if it carries gdprDate or
        // gdprVersion.
        final Object action = responseMap.valueForKey("action");
        if (action == null) {
            return;
        }
        if (responseMap.containsKey("gdprDate")) {
            Object gdprTimeObject = responseMap.get("gdprDate");
            MRGSLog.vp("GDPRVersionHandler got gdprTime: " + gdprTimeObject);
            int gdprTime=0;
            // A non-numeric string makes parseInt throw NumberFormatException. Any type other than
            // String or Integer leaves 0, which is then saved.
            if(gdprTimeObject instanceof String){
                gdprTime = Integer.parseInt((String)gdprTimeObject);
            }else if (gdprTimeObject instanceof Integer){
                gdprTime = (Integer) gdprTimeObject;
            }
            saveGDPRTime(gdprTime);
        }
        if (responseMap.containsKey("gdprVersion")) {
            Object gdprVersionObject = responseMap.get("gdprVersion");
            MRGSLog.vp("GDPRVersionHandler got gdprVersion: " + gdprVersionObject);
            // Starting from the current version means an unexpected value type leaves it
            // unchanged, so nothing is saved.
            int gdprVersion = getAgreementVersion();
            if(gdprVersionObject instanceof String){
                gdprVersion = Integer.parseInt((String)gdprVersionObject);
            }else if (gdprVersionObject instanceof Integer){
                gdprVersion = (Integer) gdprVersionObject;
            }
            // Saves only on a change; for example, a stored 1 and a received "2" saves 2, while a
            // received 1 writes nothing.
            if (gdprVersion != getAgreementVersion()) {
                saveNewAgreementVersion(gdprVersion);
            }
            // The factory's object is cast to MRGSGDPRImpl to reach its first-start state.
            MRGSGDPRImpl mrgsgdpr = (MRGSGDPRImpl) MRGSGDPR.MRGSGDPRFactory.getMRGSGDPR();
            // On first start the received version counts as agreed without asking, and the flag is
            // cleared so this happens once.
            if (mrgsgdpr.isFirstStart()) {
                MRGSLog.vp("GDPRVersionHandler first run, auto accept new version: " + gdprVersion);
                mrgsgdpr.saveAgreedVersion(context, gdprVersion);
                mrgsgdpr.setFirstStart(false);
            }
        }
    }

    @Override
    public void uploadFailed(MRGSMap sendingParams, String error, MRGSMap userData) {

    }
}
