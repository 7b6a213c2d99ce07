// Stand-in for the ad SDK: there is no ad network here. Only what Propaganda uses.
package com.google.ads;

/** An ad, as the listener's callbacks receive it. */
public interface Ad {
}
