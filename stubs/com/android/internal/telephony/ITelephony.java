// Compile-time stand-in for the phone's hidden telephony interface; on a device (and under
// Robolectric) the platform's own class is the one loaded.
package com.android.internal.telephony;

public interface ITelephony {
	boolean endCall();
}
