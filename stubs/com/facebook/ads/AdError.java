// Stand-in for Facebook Audience Network's error type, named in the listener's callbacks.
package com.facebook.ads;

/**
 * Empty here, while the library's AdError carries an error code and message.
 */
public class AdError {
}
