/*
 * Bundles the parts of a request: client info, user info, other info, a request data string, a
 * method and a content type, each held through plain getters and setters. clone makes a copy that
 * deep-copies the client info, shares the same UserInfo object and starts with a new, empty
 * OtherInfo, while reqData, method and contentType stay null.
 */
package com.android.leanhub.api;

public class LeanHubRequest {

    /**
     * clientInfo must be set before calling, since clientInfo.clone() is invoked on it. Changes
     * made through the copy's UserInfo also show up in the original.
     */
    public LeanHubRequest clone() {
        LeanHubRequest leanHubRequest = new LeanHubRequest();
        leanHubRequest.setClientInfo(this.clientInfo.clone());
        leanHubRequest.setUserInfo(this.userInfo);
        leanHubRequest.setOtherInfo(new OtherInfo());
        return leanHubRequest;
    }


    private ClientInfo clientInfo;
    private String reqData;
    private UserInfo userInfo;
    private OtherInfo otherInfo;

    private String method;
    private String contentType;

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public OtherInfo getOtherInfo() {
        return otherInfo;
    }

    public String getReqData() {
        return reqData;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setOtherInfo(OtherInfo otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setReqData(String reqData) {
        this.reqData = reqData;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
