/*
 * Builds a fixed-width yes/no dialog showing an optional description and then one warning-styled
 * row for each non-empty item, all stacked in a single-column table. Each widget goes into the
 * next free row, and clicking either button hides the dialog.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.controls.InstructionText;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;

import java.util.List;

/**
 * The message box dialog with yes and no button.
 * 
 */

public class WarningMessageBox extends Dialog {
    public WarningMessageBox(String title, String description, List<String> warningItems) {
        this.setHeadingHtml(title);
        this.setWidth(500);
        this.setAutoHeight(true);

        FlexTable table = new FlexTable();
        table.ensureDebugId("ba3f1c59-cccf-46ab-b13d-2334a598578f");
        table.setCellSpacing(4);
        table.setWidth("100%");
        table.getElement().getStyle().setPadding(6, Style.Unit.PX);

        if (description != null && !description.isEmpty()) {
            Label label = new Label(description);
            label.ensureDebugId("64ae432b-11bf-4f4b-9e50-0eba732fa697");
            // getRowCount gives the next free row, so when a description is present it takes row 0
            // and the warnings follow below it.
            table.setWidget(table.getRowCount(), 0, label);
        }

        // A null list throws here; null or empty entries are skipped and leave no blank rows.
        for (String warningItem : warningItems) {
            if (warningItem != null && !warningItem.isEmpty()) {
                InstructionText text = new InstructionText(InstructionText.TextType.Warning);
                text.ensureDebugId("1313b316-2279-4aac-9efc-63ca0353a228");
                text.setTitle(new Label(warningItem));
                table.setWidget(table.getRowCount(), 0, text);
            }
        }
        
        this.add(table);
        this.setButtons(Dialog.YESNO);
        // Any button click hides the dialog; callers find out which button was pressed through the
        // dialog's button events.
        this.setHideOnButtonClick(true);
    }
}
