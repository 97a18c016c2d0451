// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration: an empty configuration.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
