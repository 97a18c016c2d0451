/*
 * Returns whether checkedObject is non-null, logging errorMessage as an API error when it is null;
 * the Kotlin intrinsic first rejects a null errorMessage with an exception.
 */
package com.ironsource.mediationsdk.c;

import com.ironsource.mediationsdk.logger.IronLog;

import kotlin.jvm.internal.Intrinsics;

public final class ParameterCheck {
    static {
        new ParameterCheck();
    }

    private ParameterCheck() {
    }

    public static final boolean checkNotNull(Object checkedObject, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        if (checkedObject == null) {
            IronLog.API.error(errorMessage);
            return false;
        }
        return true;
    }
}
