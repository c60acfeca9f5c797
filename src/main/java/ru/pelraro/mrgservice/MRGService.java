/*
 * Static entry point that builds the singleton service, wires the GDPR version handler to
 * gdpr_version answers, and starts the advertising module. Server answers then reach their
 * handlers through the service's transfer manager.
 */
package ru.pelraro.mrgservice;

import android.content.Context;
import android.os.Bundle;

import ru.pelraro.mrgservice.gdpr.VersionHandler;

/**
 * The SDK's entry class: the app calls init() once, and getInstance() after.
 */
public class MRGService {
    /**
     * Replaced on every init call, so handlers registered on an earlier instance stop receiving
     * answers.
     */
    private static MRGService self;

    private final MRGSTransferManager _transferManager = new MRGSTransferManager();

    /**
     * Starts the SDK: registers the GDPR version handler and initializes the advertising module
     *
     * @param context            the app's context
     * @param savedInstanceState the activity's saved state, or null
     */
    public static void init(Context context, Bundle savedInstanceState) {
        // Assigned before the module's init runs, so anything reached from there through
        // getInstance already sees this service.
        self = new MRGService();
        // The handler gets the application context, not the context passed in.
        self.registerTransferManagerDelegate("gdpr_version", new VersionHandler(context.getApplicationContext()));

        MRGSModule module = new MRGSAdvertisingModule();
        boolean initialized = module.init(self, savedInstanceState, null);
        // This is the first log line under the MRGService tag; the advertising test checks it for
        // the module's name and version string.
        MRGSLog.vp(module.getName() + " " + module.getVersionString() + " init: " + initialized);
    }

    /**
     * Returns service's instance
     *
     * @return service's instance, null until init()
     */
    public static MRGService getInstance() {
        return self;
    }

    public MRGSTransferManager getTransferManager() {
        return _transferManager;
    }

    public void registerTransferManagerDelegate(String action, MRGSTransferManager.MRGSTransferManagerDelegate delegate) {
        _transferManager.registerDelegate(action, delegate);
    }
}
