// Stand-in for AMap location SDK's AMapException (the SDK is not served by any registry here):
// the error attached to an AMapLocation. Fixes in this stand-in come from Android's own
// LocationManager, so they carry no error: the code is 0.
package com.amap.api.location.core;

public class AMapException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public AMapException() {
        this(0, "success");
    }

    public AMapException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
