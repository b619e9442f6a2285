package com.android.third.party.alibaba;

import java.util.Map;

/**
 * The map AuthTask.authV2 returns: resultStatus, and in result the "&"-joined key=value pairs, one of
 * them result_code. With removeBrackets the quotes around a value are dropped.
 */
public class AlipayAuthResult {
  private String resultStatus;
  private String resultCode;

  public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
    if (rawResult == null) {
      return;
    }
    resultStatus = rawResult.get("resultStatus");
    String result = rawResult.get("result");
    if (result == null) {
      return;
    }
    for (String pair : result.split("&")) {
      if (pair.startsWith("result_code=")) {
        resultCode = pair.substring("result_code=".length());
        if (removeBrackets && resultCode.length() >= 2 && resultCode.startsWith("\"") && resultCode.endsWith("\"")) {
          resultCode = resultCode.substring(1, resultCode.length() - 1);
        }
      }
    }
  }

  public String getResultStatus() {
    return resultStatus;
  }

  public String getResultCode() {
    return resultCode;
  }
}
