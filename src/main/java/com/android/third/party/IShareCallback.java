/*
 * Receives the outcome of a share action: cancelled, completed, or failed with a message.
 */
package com.android.third.party;

public interface IShareCallback {

    void onCanncel();

    void onComplete();

    void onError(String msg);
}
