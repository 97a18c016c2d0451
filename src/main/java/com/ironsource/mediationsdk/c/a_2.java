package com.ironsource.mediationsdk.c;

import com.ironsource.mediationsdk.logger.IronLog;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 {
    static {
        new a_2();
    }

    private a_2() {
    }

    /**
     * Logs errorMessage through the API logger and returns false only when checkedObject is null;
     * otherwise returns true.
     */
    public static final boolean a(Object checkedObject, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        if (checkedObject == null) {
            IronLog.API.error(errorMessage);
            return false;
        }
        return true;
    }
}
