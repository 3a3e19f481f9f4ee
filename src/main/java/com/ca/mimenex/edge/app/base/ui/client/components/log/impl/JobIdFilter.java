/*
 * A text field for the activity-log job id, used as one entry in the log filter bar. Typing fires
 * the shared value-change event. setFilter validates the text and writes it into a LogFilter, with
 * blank text meaning every job, and setValue puts a filter's job id back into the field.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.controls.NodeNameTextField;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;

/**
 * Used for job id input.
 */
public class JobIdFilter extends LogFilterItem {

    /**
     * A name change in the field is passed to onValueChanged, so listeners on this filter item
     * hear about each edit.
     */
    private NodeNameTextField jobIdField = new NodeNameTextField() {

        @Override
        protected void onNameChanged() {
            onValueChanged();
        }

    };

    public JobIdFilter() {
        this("");
    }

    /**
     * A null default leaves the field at its own initial value, whereas the no-argument
     * constructor passes an empty string.
     */
    public JobIdFilter(String defaultValue) {
        jobIdField.removeToolTip();
        jobIdField.ensureDebugId("4e32fdcf-1ef8-4a51-ac0c-6893d0a51190");

        if (defaultValue != null) {
            jobIdField.setValue(defaultValue);
        }

        initWidget(jobIdField);
    }

    @Override
    public void setFilter(LogFilter filter) {
        if (filter == null) {
            return;
        }
        if ((jobIdField.getValue() != null) && !jobIdField.getValue().isEmpty()) {
            // The text is trimmed first and must be numeric and at most 9 characters, so it always
            // fits in an int: " 42 " becomes 42. Text that fails the check shows an error, and the
            // filter's job id is left untouched.
            if (!Utils.isNumeric(jobIdField.getValue().trim()) || jobIdField.getValue().trim().length() > 9) {
                MessageBoxUtil.error(ComponentActivityLog.CONSTANTS.numeralField());
               } else {
                   filter.setJobId(Integer.valueOf(jobIdField.getValue().trim()));
               }
        } else {
            filter.setJobId(-1); // -1 to get all
        }
    }

    @Override
    public String getLabel() {
        return ComponentActivityLog.CONSTANTS.jobId();
    }

    @Override
    public void setValue(LogFilter filter) {
        // Reverses setFilter: -1 clears the field, and any other id is shown as its decimal text.
        if (filter.getJobId() != -1) {
            jobIdField.setValue(String.valueOf(filter.getJobId()));
        } else {
            jobIdField.setValue("");
        }
    }

    public void setNodeNameFieldEditable(boolean flag) {
        jobIdField.setEnabled(flag);
    }
}
