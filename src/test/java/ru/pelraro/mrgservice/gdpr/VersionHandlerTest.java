/*
 * Robolectric test of how gdpr_version answers are stored. It checks the handler's defaults on
 * empty preferences, then sends answers through MRGService's transfer manager. Finally it reads
 * back the keys in the mrgsgdpr preferences file.
 */
package ru.pelraro.mrgservice.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelraro.mrgservice.MRGSMap;
import ru.pelraro.mrgservice.MRGService;

@RunWith(RobolectricTestRunner.class)
public class VersionHandlerTest {
    private static void answer(String response) {
        MRGSMap request = new MRGSMap();
        request.put("action", "gdpr_version");
        MRGSMap sendingParams = new MRGSMap();
        sendingParams.put("SENDING_PARAMS", request);
        MRGService.getInstance().getTransferManager().uploadFinished(response, sendingParams);
    }

    @Test
    public void serverAgreementVersionAndTimeAreKept() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("mrgsgdpr", Context.MODE_PRIVATE);
        // With empty preferences the agreement version defaults to 1 and the time to 0.
        VersionHandler empty = new VersionHandler(app);
        assertEquals(1, empty.getAgreementVersion());
        assertEquals(0, empty.getGDPRTime());

        MRGService.init(app, null);
        // Neither an unparsable answer nor one lacking an action field inside its JSON writes
        // anything, as the assert below checks.
        answer("not json");
        answer("{\"gdprDate\":\"1700000000\",\"gdprVersion\":3}");
        assertFalse(prefs.contains("ServerVersion") || prefs.contains("ServerTime") || prefs.contains("AgreedVersion"));

        // The string gdprDate is stored as the int ServerTime. gdprVersion fills ServerVersion
        // and, on this first accepted answer, AgreedVersion too.
        answer("{\"action\":\"gdpr_version\",\"gdprDate\":\"1700000000\",\"gdprVersion\":3}");
        assertEquals(1700000000, prefs.getInt("ServerTime", 0));
        assertEquals(3, prefs.getInt("ServerVersion", 0));
        assertEquals(3, prefs.getInt("AgreedVersion", 0));

        // A newer server version updates ServerVersion but leaves AgreedVersion at 3, and without
        // gdprDate the stored time is kept.
        answer("{\"action\":\"gdpr_version\",\"gdprVersion\":4}");
        assertEquals(4, prefs.getInt("ServerVersion", 0));
        assertEquals(3, prefs.getInt("AgreedVersion", 0));
        // A fresh handler reads the stored server version and time, so its agreement version
        // follows ServerVersion (4) rather than AgreedVersion (3).
        VersionHandler stored = new VersionHandler(app);
        assertEquals(4, stored.getAgreementVersion());
        assertEquals(1700000000, stored.getGDPRTime());
    }
}
