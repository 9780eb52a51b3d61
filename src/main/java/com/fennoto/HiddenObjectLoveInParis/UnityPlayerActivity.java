/*
 * Activity that inherits all behaviour from UnityPlayerNativeActivity unchanged.
 */
package com.fennoto.HiddenObjectLoveInParis;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
