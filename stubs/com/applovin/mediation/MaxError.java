// Stand-in for AppLovin MAX's MaxError. NO_FILL is the one error every load of the stand-in ends in.
package com.applovin.mediation;

public interface MaxError {
    MaxError NO_FILL = new MaxError() {
        @Override
        public String toString() {
            return "MaxError(code=204, message=No fill)";
        }
    };
}
