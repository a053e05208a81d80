/* Stand-in for the Tenjin SDK, which no registry here serves: used members only. */
package com.tenjin.android;

public class TenjinSDK {
    public enum AppStoreType {
        googleplay, other
    }
}
