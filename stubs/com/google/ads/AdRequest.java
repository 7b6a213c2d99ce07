// Stand-in for the ad SDK: there is no ad network here. Only what Propaganda uses.
package com.google.ads;

/** A request for an ad. */
public class AdRequest {

    /** Why no ad came. */
    public enum ErrorCode {
        NO_FILL
    }
}
