// Stand-in for the ironSource mediation SDK's IronLog: the API logger, which logs nothing.
package com.ironsource.mediationsdk.logger;

public enum IronLog {
    API;

    public void error(String message) {
    }
}
