/*
 * Constants for the advertising module's version and build, which the module joins as
 * version:build, plus a protocol version.
 */
package ru.pelraro.mrgservice;

public class MRGSAdvertisingVersion {
    public static final String FRAMEWORK_VERSION = "4.2.0";
    public static final String FRAMEWORK_BUILD = "11277";
    public static final String PROTOCOL_VERSION  = "1.0";
}
