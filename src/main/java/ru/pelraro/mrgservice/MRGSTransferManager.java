/*
 * Routes server answers by action name: each action maps to at most one delegate, and
 * uploadFinished picks that delegate from the request params.
 */
package ru.pelraro.mrgservice;

import java.util.HashMap;

/**
 * Hands finished uploads to the delegate registered for the action that the request named at
 * SENDING_PARAMS/action. The network layer calls uploadFinished; the library has no network code.
 */
public class MRGSTransferManager {
    public interface MRGSTransferManagerDelegate {
        void uploadFinished(String response, MRGSMap sendingParams);

        void uploadFailed(MRGSMap sendingParams, String error, MRGSMap userData);
    }

    private final HashMap<String, MRGSTransferManagerDelegate> _delegates = new HashMap<>();

    void registerDelegate(String action, MRGSTransferManagerDelegate delegate) {
        // A second registration for the same action replaces the first; the method is
        // package-private, so outside code registers through MRGService.
        _delegates.put(action, delegate);
    }

    /**
     * Called when an upload has finished
     *
     * @param response      the server's response
     * @param sendingParams the request's sending params
     */
    public void uploadFinished(String response, MRGSMap sendingParams) {
        // getFromPath returns null when SENDING_PARAMS or action is absent, and then no delegate
        // is found unless one was registered under a null action. Answers for unregistered actions
        // are dropped the same way, silently.
        MRGSTransferManagerDelegate delegate = _delegates.get(sendingParams.getFromPath("SENDING_PARAMS", "action"));
        if (delegate != null) {
            delegate.uploadFinished(response, sendingParams);
        }
    }
}
