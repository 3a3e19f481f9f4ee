/*
 * Formats byte counts as human-readable sizes with binary (1024-based) units and localized unit
 * labels.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.i18n.client.NumberFormat;

public class CommonFormatterUtil {
  public static final long KB = 1024;
  public static final long MB = (long) Math.pow(KB, 2);
  public static final long GB = (long) Math.pow(KB, 3);
  public static final long TB = (long) Math.pow(KB, 4);

  /**
   * Returned instead of a size for negative input or a null format.
   */
  private static String parseError = "parseError";

  private static UIConstants consts = LibraryContext.getCurrent().getConstants();

  private static NumberFormat DEFAULT_FORMAT = NumberFormat.getFormat("##0.##");

  public static String getDataSizeString(long dataInByte) {
    return getDataSizeString(dataInByte, DEFAULT_FORMAT);
  }

  /**
   * Example: 1536 bytes is below MB, so the value is 1536 / 1024 = 1.5, and the default format
   * prints "1.5" followed by the KB label.
   */
  public static String getDataSizeString(long dataInByte, NumberFormat formatPostProcessor) {
    if (dataInByte < 0 || formatPostProcessor == null) {
      return parseError;
    }
    ParseResult result = getScale(dataInByte);
    return formatPostProcessor.format(result.value) + " " + result.scale;
  }

  /**
   * Each upper bound is exclusive, so exactly 1024 bytes reports 1 KB; anything from TB upward
   * stays in TB.
   */
  private static ParseResult getScale(long bytes) {
    ParseResult r = new ParseResult();
    double dataInByte = bytes;
    if (dataInByte < KB) {
      r.scale = consts.Byte();
      r.value = dataInByte;
    } else if (dataInByte < MB) {
      r.scale = consts.KB();
      r.value = dataInByte / KB;
    } else if (dataInByte < GB) {
      r.scale = consts.MB();
      r.value = dataInByte / MB;
    } else if (dataInByte < TB) {
      r.scale = consts.GB();
      r.value = dataInByte / GB;
    } else {
      r.scale = consts.TB();
      r.value = dataInByte / TB;
    }
    return r;
  }

  private static class ParseResult {
    String scale;
    double value;
  }
}
