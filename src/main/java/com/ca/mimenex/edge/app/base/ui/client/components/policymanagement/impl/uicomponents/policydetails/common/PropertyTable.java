package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common;

import com.extjs.gxt.ui.client.widget.Html;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Property table utility class. Used to build an HTML table of name/value properties.
 * <br>
 * The consumer can set indent for each item separately.
 * 
 */
public class PropertyTable
{

    /**
     * The Class Property.
     */
    class Property
    {

        /** The name. */
        private String name;

        /** The value. */
        private String value;

        /** The indent. */
        private int indent = 0;
        
        /**
         * When set, getHtml adds the extra "longWord" CSS class to this row's value cell. Name and
         * indent are unaffected.
         */
        private boolean longWord;

        /**
         * Gets the name.
         *
         * @return the name
         */
        public String getName()
        {
            return name;
        }

        /**
         * Sets the name.
         *
         * @param name the new name
         */
        public void setName(String name)
        {
            this.name = name;
        }

        /**
         * Gets the value.
         *
         * @return the value
         */
        public String getValue()
        {
            return value;
        }

        /**
         * Sets the value.
         *
         * @param value the new value
         */
        public void setValue(String value)
        {
            this.value = value;
        }


        /**
         * Sets the indent.
         *
         * @param leftIndent the new indent
         */
        public void setIndent(int leftIndent)
        {
            this.indent = leftIndent;
        }    

        public void setLongWord(boolean longWord)
        {
            this.longWord = longWord;
        }
    }

    /** The left indent. */
    private int leftIndent = 10;

    /** The property list. */
    private List<Property> propertyList;

    /** The is property name bold. */
    private boolean isPropertyNameBold;

    /**
     * Constructor.
     */
    public PropertyTable()
    {
        // Insertion order is kept, and getHtml emits one row per entry in this order.
        propertyList = new ArrayList<Property>();
        // Names start out bold. The flag is read only in getHtml, so changing it later still
        // affects all rows already inserted.
        isPropertyNameBold = true;
    }

    /**
     * Checks if is property name bold.
     *
     * @return true, if is property name bold
     */
    public boolean isPropertyNameBold()
    {
        return isPropertyNameBold;
    }

    /**
     * Sets the property name bold.
     *
     * @param isPropertyNameBold the new property name bold
     */
    public void setPropertyNameBold(boolean isPropertyNameBold)
    {
        this.isPropertyNameBold = isPropertyNameBold;
    }

    /**
     * Gets the left indent.
     *
     * @return the left indent
     */
    public int getLeftIndent()
    {
        return leftIndent;
    }

    /**
     * Sets the left indent.
     *
     * @param leftIndent the new left indent
     */
    public void setLeftIndent(int leftIndent)
    {
        this.leftIndent = leftIndent;
    }

    /**
     * Insert text property.
     *
     * @param name the name
     * @param text the text
     */
    public void insertTextProperty(String name, String text)
    {
        // Indent 0 places the row at the table's base offset.
        insertTextProperty(name, text, 0);
    }

    /**
     * Insert text property.
     *
     * @param name the name
     * @param text the text
     * @param indent the indent
     */
    public void insertTextProperty(String name, String text, int indent)
    {
        // Rows added this way get only the plain "property-value" style.
        insertTextProperty(name, text, indent, false);
    }
    
    /**
    * Insert text property.
    *
    * @param name the name
    * @param text the text
    * @param indent the indent
    * @param longWord whether the value gets the long word style
    */
    public void insertTextProperty(String name, String text, int indent, boolean longWord)
    {
       Property property = new Property();
       // Both name and text are escaped here, once, at insert time. getHtml later writes the
       // stored strings into the markup unchanged.
       property.setName(SafeHtmlUtils.htmlEscape(name));
       property.setValue(SafeHtmlUtils.htmlEscape(text));
       property.setIndent(indent);
       property.setLongWord(longWord);
       propertyList.add(property);
    }


    /**
     * Insert html property.
     *
     * @param name the name
     * @param html the html
     */
    public void insertHtmlProperty(String name, SafeHtml html)
    {
        Property property = new Property();
        property.setName(SafeHtmlUtils.htmlEscape(name));
        // The SafeHtml content is stored as-is, unlike the name. Indent stays 0 and longWord stays
        // false, because no overload here sets them.
        property.setValue(html.asString());
        propertyList.add(property);
    }

    
    /**
     * Insert empty line property.
     */
    public void insertEmptyLine()
    {
        // Single spaces survive escaping unchanged, so this adds a row whose name and value are
        // both blank.
        insertTextProperty(" ", " ");
    }

    /**
     * Get the html.
     *
     * @return the html
     */
    public String getHtml()
    {
        String htmlString = "";

        // A one-row outer table wraps the property table. It reserves leftIndent on the left and a
        // 10-wide cell on the right.
        htmlString += "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">";

        htmlString += "<tr>";
        htmlString += "<td width=\"" + leftIndent + "\"><td>";
        htmlString += "<td>";
        htmlString += "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"property-table\">";

        // This 1-high spacer row fixes the three columns: name, a 10-wide gap, and value. Every
        // property row below must keep exactly three cells.
        htmlString += "  <tr height=\"1\">";
        htmlString += "    <td></td>";
        htmlString += "    <td width=\"10\"></td>";
        htmlString += "    <td></td>";
        htmlString += "  </tr>";

        for (Property property : propertyList)
        {

            // The name is already escaped. Only the bold tags added here are raw markup.
            String propertyNameHtml = property.name;
            if (isPropertyNameBold)
            {
                propertyNameHtml = "<b>" + propertyNameHtml + "</b>";
            }

            htmlString += "<tr>";

            // Each indent step is 10px of padding. For example, indent 2 gives "padding-left:
            // 20px", and a negative indent gives a negative value.
            htmlString += "  <td valign=\"top\" class=\"property-name\" style=\"padding-left: " + (property.indent * 10) + "px\">" + propertyNameHtml
                + "</td>";

            // This empty cell fills the 10-wide gap column declared in the spacer row.
            htmlString += "  <td></td>";

            String propertyValueStyleName = "property-value";
            if ( property.longWord )
                propertyValueStyleName += " longWord";
            // The value is written unescaped. Text values were escaped on insert, and HTML values
            // came from SafeHtml.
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
     * Render this table as GWT widget.
     *
     * @return the widget
     */
    public Widget render()
    {
        // Each call builds a new widget from the current list. Rows inserted afterwards appear
        // only in later renders.
        return new Html(getHtml());
    }

}
