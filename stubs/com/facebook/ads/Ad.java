/* Stand-in for the Audience Network SDK's ad, handed to the listeners. */
package com.facebook.ads;

public interface Ad {
}
