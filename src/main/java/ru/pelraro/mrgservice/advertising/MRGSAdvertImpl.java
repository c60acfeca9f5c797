/*
 * Holds one advert's latest campaign content and whether the answer marked it as a roller.
 */
package ru.pelraro.mrgservice.advertising;

import ru.pelraro.mrgservice.MRGSMap;

/**
 * One advert: keeps the campaign content that the server answered.
 */
public class MRGSAdvertImpl {
    private MRGSMap _content;
    private boolean _roller;

    /**
     * Each call replaces both fields, and content stays null until the first call. The advertising
     * test shows that response_type roller sets the flag and a missing type clears it.
     */
    public void processContentCheck(MRGSMap content, boolean roller) {
        _content = content;
        _roller = roller;
    }

    public MRGSMap getContent() {
        return _content;
    }

    public boolean isRoller() {
        return _roller;
    }
}
