package com.facebook.ads;

/** Stand-in for the Audience Network SDK's ad, handed to the listeners. */
public interface Ad {
}
