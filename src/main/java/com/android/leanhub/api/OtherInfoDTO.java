/*
 * Carries per-request session values as JSON, and several keys differ from the field names:
 * socketToken is written as client_id, runTimeId as short_id and pushToken as push_token. Renaming
 * a Java field leaves its wire key unchanged; only the annotation sets the key.
 */
package com.android.leanhub.api;

import com.alibaba.fastjson.annotation.JSONField;

public final class OtherInfoDTO {


  @JSONField(name="client_id")
  private String socketToken;
  @JSONField(name="push_token")
  private String pushToken;
  @JSONField(name="short_id")
  private String runTimeId;
  @JSONField(name="sessionkey")
  private  String sessionkey;
  /**
   * Because this is a primitive int, it is written as 0 when never set. The transferType read back
   * in LeanHubResponse.OtherDataBean is a String.
   */
  @JSONField(name="transferType")
  private int transferType;
  @JSONField(name="traceId")
  private String traceId;

  public String getPushToken() {
    return this.pushToken;
  }

  public String getRunTimeId() {
    return this.runTimeId;
  }

  public String getSessionkey() {
    return this.sessionkey;
  }

  public String getSocketToken() {
    return this.socketToken;
  }

  public String getTraceId() {
    return this.traceId;
  }

  public int getTransferType() {
    return this.transferType;
  }

  public void setPushToken(String pushToken) {
    this.pushToken = pushToken;
  }

  public void setRunTimeId(String runTimeId) {
    this.runTimeId = runTimeId;
  }

  public void setSessionkey(String sessionkey) {
    this.sessionkey = sessionkey;
  }

  public void setSocketToken(String socketToken) {
    this.socketToken = socketToken;
  }

  public void setTraceId(String traceId) {
    this.traceId = traceId;
  }

  public void setTransferType(int transferType) {
    this.transferType = transferType;
  }

}
