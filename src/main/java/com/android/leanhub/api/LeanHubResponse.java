/*
 * Holds one server reply, which fastjson reads from the keys code, data, dataType, msg and
 * otherData; the nested OtherDataBean carries only transferType. The payload in data arrives as a
 * plain String rather than a typed object, so the caller has to interpret it.
 */
package com.android.leanhub.api;

import com.alibaba.fastjson.annotation.JSONField;

public final class LeanHubResponse {

  public int getCode() {
    return this.code;
  }

  public String getData() {
    return this.data;
  }

  public int getDataType() {
    return this.dataType;
  }

  public String getMsg() {
    return this.msg;
  }

  public OtherDataBean getOtherData() {
    return this.otherData;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setData(String data) {
    this.data = data;
  }

  public void setDataType(int dataType) {
    this.dataType = dataType;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setOtherData(OtherDataBean otherDataBean) {
    this.otherData = otherDataBean;
  }

  public static final class OtherDataBean {

    private String transferType;

    public String getTransferType() {
      return this.transferType;
    }

    public void setTransferType(String transferType) {
      this.transferType = transferType;
    }

  }

  /**
   * When a key is absent, code and dataType stay 0 and the object fields stay null, so 0 cannot be
   * told apart from a missing code.
   */
  @JSONField(name="code")
  private int code;
  @JSONField(name="data")
  private String data;
  @JSONField(name="dataType")
  private int dataType;
  @JSONField(name="msg")
  private String msg;
  @JSONField(name="otherData")
  private OtherDataBean otherData;

}
