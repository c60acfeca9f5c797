/*
 * Robolectric test that drives the advertising module end to end. It starts the SDK, adds a second
 * advert through the factory, and feeds fake campaign answers through the transfer manager. It
 * then checks which advert each answer updates and which answers are ignored.
 */
package ru.pelraro.mrgservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ru.pelraro.mrgservice.advertising.MRGSAdvertImpl;

@RunWith(RobolectricTestRunner.class)
public class MRGSAdvertisingModuleTest {
    /**
     * Builds sendingParams shaped as SENDING_PARAMS/action plus an optional advertisingid, the
     * path MRGSTransferManager reads, then delivers the response as a finished upload.
     */
    private static void upload(String action, Integer advertisingId, String response) {
        MRGSMap request = new MRGSMap();
        request.put("action", action);
        if (advertisingId != null) {
            request.put("advertisingid", advertisingId);
        }
        MRGSMap sendingParams = new MRGSMap();
        sendingParams.put("SENDING_PARAMS", request);
        MRGService.getInstance().getTransferManager().uploadFinished(response, sendingParams);
    }

    @Test
    public void startRoutesCampaignResponsesToTheirAdverts() {
        MRGService.init(RuntimeEnvironment.getApplication(), null);
        MRGSAdvertisingModule module = MRGSAdvertisingModule.getInstance();
        assertTrue(MRGSAdvertisingModule.isInitialized());
        assertEquals(1, module.getAdvertisingCount());
        // Entry 0 is the init log line from MRGService, which joins the module's name and its
        // version string.
        assertTrue(ShadowLog.getLogsForTag("MRGService").get(0).msg.contains("MRGSAdvertisingModule 4.2.0:11277"));

        MRGSAdvertImpl first = module.getAdvertising(0);
        MRGSAdvertImpl second = MRGSAdvertisingFactory.createMRGSAdvertising(false);
        assertEquals(second, module.getAdvertising(1));

        // check_campaign with advertisingid 1 reaches only the advert at index 1: the first
        // advert's content stays null, and response_type roller sets the second one's flag.
        upload("iuas_check_campaign", 1, "{\"response\":{\"id\":7},\"response_type\":\"roller\"}");
        assertEquals(7, second.getContent().get("id"));
        assertTrue(second.isRoller());
        assertNull(first.getContent());

        upload("iuas_test_campaign", null, "{\"response\":{\"id\":8}}");
        // test_campaign reaches the first advert with no id, and reaches it again with id 5; a
        // missing response_type leaves roller false.
        assertEquals(8, first.getContent().get("id"));
        assertFalse(first.isRoller());
        upload("iuas_test_campaign", 5, "{\"response\":{\"id\":9},\"response_type\":\"banner\"}");
        assertEquals(9, first.getContent().get("id"));

        // Ignored: an unparsable response, one without "response", and an action nobody registered.
        upload("iuas_check_campaign", 1, "not json");
        upload("iuas_check_campaign", 1, "{\"response_type\":\"banner\"}");
        upload("other_action", 1, "{\"response\":{\"id\":10}}");
        // The values from the last accepted answers survive all three ignored uploads.
        assertEquals(7, second.getContent().get("id"));
        assertTrue(second.isRoller());
        assertEquals(9, first.getContent().get("id"));
    }
}
