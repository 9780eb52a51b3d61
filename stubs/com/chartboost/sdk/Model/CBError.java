package com.chartboost.sdk.Model;

/** Stand-in for the Chartboost SDK's errors; the stand-in network always fills. */
public class CBError {

    public enum CBImpressionError {
    }
}
