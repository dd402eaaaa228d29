// Stand-in for Facebook Audience Network's ad type, named in the listener's callbacks.
package com.facebook.ads;

/**
 * Declares nothing here; the library's Ad declares methods such as destroy and getPlacementId.
 */
public interface Ad {
}
