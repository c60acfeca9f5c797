/*
 * Lifecycle contract that every SDK module implements: activity and app start/stop hooks, setup,
 * and identity strings.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.os.Bundle;

/**
 * A module of the SDK: MRGService starts it with init() and reads its name and version.
 */
public interface MRGSModule {
    void onStart(Activity activity);

    void onStop(Activity activity);

    void onAppStart(Activity activity);

    void onAppStop(Activity activity);

    String getName();

    /**
     * MRGService passes null for lastSession and only logs the returned flag, so false does not
     * stop startup.
     */
    boolean init(MRGService mrgService, Bundle instanceState, Bundle lastSession);

    String getVersion();

    String getBuild();

    /**
     * Printed in the init log line right after the name.
     */
    String getVersionString();
}
