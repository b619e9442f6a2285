/*
 * Assembles one outgoing request from a method name, the clientInfo, otherInfo and userInfo
 * objects, a reqData string and a contentType, each written under its own JSON key by fastjson.
 * copy yields a starting point for another request that keeps the client and user parts.
 */
package com.android.leanhub.api;

import com.alibaba.fastjson.annotation.JSONField;

public final class RequestDTO {

  @JSONField(name="method")
  private String method;
  @JSONField(name="clientInfo")
  private ClientInfoDTO clientInfo;
  @JSONField(name="otherInfo")
  private OtherInfoDTO otherInfo;
  @JSONField(name="userInfo")
  private UserInfo userInfo;
  @JSONField(name="reqData")
  private String reqData;

  public ClientInfoDTO getClientInfo() {
    return this.clientInfo;
  }

  public String getContentType() {
    return this.contentType;
  }

  @JSONField(name="contentType")
  private String contentType;

  public String getMethod() {
    return this.method;
  }

  public OtherInfoDTO getOtherInfo() {
    return this.otherInfo;
  }

  public String getReqData() {
    return this.reqData;
  }

  public UserInfo getUserInfo() {
    return this.userInfo;
  }

  public void setClientInfo(ClientInfoDTO clientInfo) {
    this.clientInfo = clientInfo;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public void setOtherInfo(OtherInfoDTO otherInfo) {
    this.otherInfo = otherInfo;
  }

  public void setReqData(String reqData) {
    this.reqData = reqData;
  }

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  /**
   * Deep-copies clientInfo, which must be non-null, shares the same userInfo reference and starts
   * otherInfo as a new empty OtherInfoDTO. method, reqData and contentType are null in the result,
   * so each must be set again.
   */
  public RequestDTO copy() {
    RequestDTO dto = new RequestDTO();
    dto.clientInfo = this.clientInfo.copy();
    dto.userInfo = this.userInfo;
    dto.otherInfo = new OtherInfoDTO();
    return dto;
  }

}
