// STAND-IN for IronSource's error.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public IronSourceError(int code, String message) {
    }
}
