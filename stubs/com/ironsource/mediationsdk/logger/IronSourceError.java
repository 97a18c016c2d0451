// Stand-in for the ironSource mediation SDK's IronSourceError.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
