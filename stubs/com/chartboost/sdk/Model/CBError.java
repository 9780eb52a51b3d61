/* Stand-in for the Chartboost SDK's errors; the stand-in network always fills. */
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError {
    }
}
