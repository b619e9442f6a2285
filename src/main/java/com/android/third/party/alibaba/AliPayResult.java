/*
 * Reads only resultStatus from the map; a null map leaves it null, as does a map without that key.
 */
package com.android.third.party.alibaba;

import java.util.Map;

/**
 * The map PayTask.payV2 returns: resultStatus "9000" means paid.
 */
public class AliPayResult {
  private String resultStatus;

  public AliPayResult(Map<String, String> rawResult) {
    if (rawResult != null) {
      resultStatus = rawResult.get("resultStatus");
    }
  }

  public String getResultStatus() {
    return resultStatus;
  }
}
