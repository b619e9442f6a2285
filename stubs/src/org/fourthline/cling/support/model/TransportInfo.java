// Stand-in for the cling DLNA library (not on a registry this build reaches): only the members LeanHub calls.
package org.fourthline.cling.support.model;

public class TransportInfo {
    private final TransportState mCurrentTransportState;

    public TransportInfo(TransportState state) {
        mCurrentTransportState = state;
    }

    public TransportState getCurrentTransportState() {
        return mCurrentTransportState;
    }
}
