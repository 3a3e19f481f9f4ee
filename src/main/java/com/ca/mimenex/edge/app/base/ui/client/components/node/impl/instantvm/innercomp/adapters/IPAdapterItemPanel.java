/*
 * List editor for IP entries, where each entry is shown and typed as the address and subnet mask
 * joined by a semicolon. Its validator accepts only text with exactly two semicolon-separated
 * parts that both pass InstantVMUtil.isValidateIp. An empty-text hint shows the expected form.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.adapters;

import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.IPForInstantVM;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

public class IPAdapterItemPanel extends BaseAdapterItemPanel<IPForInstantVM> {

    public IPAdapterItemPanel(List<IPForInstantVM> items) {
        super(items);

    }

    @Override
    protected String itemToString(IPForInstantVM item) {
        return item.getIp() + subnetMaskSplitter + item.getSubnet();
    }

    @Override
    protected IPForInstantVM stringToItem(String input) {
        IPForInstantVM ip = new IPForInstantVM();
        // Relies on text already accepted by the validator, which guarantees exactly two parts.
        String[] splitted = input.split(subnetMaskSplitter);
        ip.setIp(splitted[0]);
        ip.setSubnet(splitted[1]);
        return ip;
    }

    @Override
    public Validator<String> getEditorValidator() {
        Validator<String> validator = new AbstractValidator<String>() {

            @Override
            public List<EditorError> validate(Editor<String> editor, String value) {

                // Returning null means no errors. Empty input, a wrong number of parts or an
                // invalid part all produce the invalidAddress error.
                if (!StringUtil.isEmptyOrNull(value)) {
                    String[] splitted = value.split(subnetMaskSplitter);
                    if (splitted.length == 2 && InstantVMUtil.isValidateIp(splitted[0])
                            && InstantVMUtil.isValidateIp(splitted[1])) {
                        return null;
                    }
                }

                return createError(editor, ComponentNode.getUIConsts().invalidAddress(), value);
            }
        };
        return validator;
    }

    @Override
    public String getEmptyToolTip() {

        return IPEmptyTip;
    }

    private static String IPEmptyTip = ComponentNode.getUIConsts().ipSubnetTip();

    /**
     * Used both as the join text and as the split regex; a semicolon has no special meaning in a
     * regex.
     */
    private static String subnetMaskSplitter = ";";

}
