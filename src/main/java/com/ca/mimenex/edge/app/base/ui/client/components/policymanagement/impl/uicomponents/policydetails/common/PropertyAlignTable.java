/*
 * Collects label/value pairs and renders them as an aligned two-column HTML table inside an outer
 * table that adds a left margin. Callers add rows with insertTextProperty, insertHtmlProperty or
 * insertEmptyLine, and rows keep the order they were added. getHtml then builds markup from the
 * rows and from the shared settings: bold names and leftIndent. render wraps that markup in a
 * widget.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common;

import com.extjs.gxt.ui.client.widget.Html;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class PropertyAlignTable {

    /**
     * Holds one row. Name and value are already HTML at this point; indent counts steps of 10
     * pixels.
     */
    class Property {
        private String name;
        private String value;
        private int indent = 0;
        private boolean longWord;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setIndent(int leftIndent) {
            indent = leftIndent;
        }

        public void setLongWord(boolean longWord) {
            this.longWord = longWord;
        }
    }

    private List<Property> propertyList;
    private boolean isPropertyNameBold;
    /**
     * Width in pixels of the empty spacer cell to the left of the property table.
     */
    private int leftIndent = 10;

    public PropertyAlignTable() {
        propertyList = new ArrayList<Property>();
        isPropertyNameBold = true;
    }

    public boolean isPropertyNameBold() {
        return isPropertyNameBold;
    }

    public void setPropertyNameBold(boolean isPropertyNameBold) {
        this.isPropertyNameBold = isPropertyNameBold;
    }

    public int getLeftIndent() {
        return leftIndent;
    }

    public void setLeftIndent(int leftIndent) {
        this.leftIndent = leftIndent;
    }

    public void insertTextProperty(String name, String text) {
        insertTextProperty(name, text, 0);
    }

    public void insertTextProperty(String name, String text, int indent) {
        insertTextProperty(name, text, indent, false);
    }

    /**
     * Escapes both name and text, so any markup characters appear literally instead of being
     * parsed.
     */
    public void insertTextProperty(String name, String text, int indent, boolean longWord) {
        Property property = new Property();
        property.setName(SafeHtmlUtils.htmlEscape(name));
        property.setValue(SafeHtmlUtils.htmlEscape(text));
        property.setIndent(indent);
        property.setLongWord(longWord);
        propertyList.add(property);
    }

    /**
     * The value is inserted as the SafeHtml's markup without escaping; indent stays 0 and longWord
     * stays false.
     */
    public void insertHtmlProperty(String name, SafeHtml html) {
        Property property = new Property();
        property.setName(SafeHtmlUtils.htmlEscape(name));
        property.setValue(html.asString());
        propertyList.add(property);
    }

    /**
     * Same as the two-argument form but sets the indent directly; longWord stays false.
     */
    public void insertHtmlProperty(String name, SafeHtml html, int indent) {
        Property property = new Property();
        property.setName(SafeHtmlUtils.htmlEscape(name));
        property.setValue(html.asString());
        property.indent = indent;
        propertyList.add(property);
    }

    /**
     * Escaping leaves a single space unchanged, so this adds a row with visually blank cells.
     */
    public void insertEmptyLine() {
        insertTextProperty(" ", " ");
    }

    /**
     * Builds the whole markup by string concatenation. The first inner row, 1 pixel high, fixes a
     * 10-pixel gap column between the name and value columns.
     */
    public String getHtml() {
        String htmlString = "";
        htmlString += "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">";
        htmlString += "<tr>";
        htmlString += "<td width=\"" + leftIndent + "\"><td>";
        htmlString += "<td>";
        htmlString += "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"property-table\">";
        htmlString += "  <tr height=\"1\">";
        htmlString += "    <td></td>";
        htmlString += "    <td width=\"10\"></td>";
        htmlString += "    <td></td>";
        htmlString += "  </tr>";

        for (Property property : propertyList) {
            String propertyNameHtml = property.name;
            if (isPropertyNameBold) {
                propertyNameHtml = "<b >" + propertyNameHtml + "</b>";
            }
            htmlString += "<tr>";
            // Padding grows by 10 pixels per indent step while the width shrinks by the same
            // amount, so the name column stays 150 pixels overall. For example, indent 2 gives
            // padding 20 and width 130.
            htmlString += "  <td valign=\"top\" class=\"property-name\" style=\"padding-left: " + (property.indent * 10) + "px ;width:" + (150 - property.indent * 10) + "px \">" + propertyNameHtml + "</td>";
            htmlString += "  <td></td>";
            String propertyValueStyleName = "property-value";
            // Adds the longWord CSS class to the value cell; that class comes from the page
            // stylesheet.
            if (property.longWord) {
                propertyValueStyleName += " longWord";
            }
            htmlString += "  <td valign=\"top\" class=\"" + propertyValueStyleName + "\">" + property.value + "</td>";
            htmlString += "</tr>";
        }

        htmlString += "</table>";
        htmlString += "</td>";
        htmlString += "<td width=\"10\"><td>";
        htmlString += "</tr>";
        htmlString += "</table>";
        return htmlString;
    }

    /**
     * Regenerates the markup on each call, so rows added later show up only in widgets rendered
     * after they were added.
     */
    public Widget render() {
        return new Html(getHtml());
    }
}
