/*
 * Builds CSV text in memory, one addLine call per record, with lines separated by CRLF and every
 * field wrapped in double quotes.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

public class CsvBuilder {
  private StringBuilder content = new StringBuilder();

  public String getCsv() {
    return content.toString();
  }

  /**
   * Null or empty columns add a blank line; on an empty builder this is just a CRLF.
   */
  public void addLine(String... columns) {
    if (content.length() > 0) {
      content.append("\r\n");
    } 
    if (columns == null || columns.length == 0) {
      if (content.length() == 0) {
        content.append("\r\n");
      } 
      
    } else {
      boolean firstColumn = true;
      for (String column : columns) {
        if (firstColumn) {
          firstColumn = false;
        } else {
          content.append(",");
        }
        content.append(escape(column));
      }
    }

  }

  /**
   * Null becomes an empty quoted field. Inner quotes are doubled and apostrophes become &#39;,
   * e.g. He said "it's" turns into "He said ""it&#39;s""".
   */
  private String escape(String field) {
    if (field == null) {
      return "\"\"";
    }
    StringBuilder buffer = new StringBuilder();
    buffer.append("\"");
    // replace ' to &#39;
    field = field.replaceAll("'", "&#39;");
    // replace " to ""
    field = field.replaceAll("\"", "\"\"");
    buffer.append(field);
    buffer.append("\"");

    return buffer.toString();
  }

  /**
   * This is the first line of output only when called before any addLine.
   */
  public void setHeaders(String[] headers) {
    this.addLine(headers);
  }
  

}
