package com.ca.mimenex.edge.app.base.ui.client.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads comma-separated text row by row. A field may be enclosed in double quotes, inside which
 * commas and line breaks are kept and a doubled quote stands for one quote. A quote that is never
 * closed is kept as text.
 */
public class CsvParser {

    private final String text;

    private int pos = 0;

    public CsvParser(String text) {
        this.text = text == null ? "" : text;
    }

    /**
     * Returns the fields of the next row, an empty list for a blank line, or null once the text is
     * used up.
     */
    public List<String> getNextRow() {
        // A trailing line break adds no extra row: "a\n" gives ["a"], then null.
        if (pos >= text.length()) {
            return null;
        }
        List<String> row = new ArrayList<String>();
        // A line break at the start of a row is a blank row: an empty list, not one empty field.
        if (atLineEnd()) {
            skipLineEnd();
            return row;
        }
        StringBuilder field = new StringBuilder();
        while (true) {
            // Text that ends mid-row still yields its last field: "a," gives ["a", ""].
            if (pos >= text.length()) {
                row.add(field.toString());
                return row;
            }
            char c = text.charAt(pos);
            if (c == ',') {
                row.add(field.toString());
                field.setLength(0);
                pos++;
            } else if (c == '\r' || c == '\n') {
                row.add(field.toString());
                skipLineEnd();
                return row;
            } else if (c == '"' && field.length() == 0) {
                readQuoted(field);
            } else {
                field.append(c);
                pos++;
            }
        }
    }

    /**
     * Reads a quoted field from the opening quote on; text after the closing quote up to the next
     * separator is appended as it stands.
     */
    private void readQuoted(StringBuilder field) {
        int start = pos;
        pos++;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '"') {
                // A doubled quote inside quotes gives one literal quote: "a""b" gives a"b.
                if (pos + 1 < text.length() && text.charAt(pos + 1) == '"') {
                    field.append('"');
                    pos += 2;
                } else {
                    pos++;
                    return;
                }
            } else {
                field.append(c);
                pos++;
            }
        }
        // No closing quote: the field is the raw text, opening quote included.
        field.setLength(0);
        field.append(text.substring(start));
    }

    private boolean atLineEnd() {
        char c = text.charAt(pos);
        return c == '\r' || c == '\n';
    }

    private void skipLineEnd() {
        // Accepts \r\n, \n or a lone \r as a single line end.
        if (text.charAt(pos) == '\r') {
            pos++;
        }
        if (pos < text.length() && text.charAt(pos) == '\n') {
            pos++;
        }
    }
}
