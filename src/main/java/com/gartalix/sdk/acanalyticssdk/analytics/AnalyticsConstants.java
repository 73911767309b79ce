package com.gartalix.sdk.acanalyticssdk.analytics;

public interface AnalyticsConstants {
}
