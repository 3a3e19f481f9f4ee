/*
 * Horizontal bar with an Add button, whose caption the caller supplies, and a Remove button; both
 * forward clicks to an IAddRemoveCallback. The owner enables or disables each button through the
 * two enable methods to reflect its own state. A null callback makes both buttons do nothing.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.adapters;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public class AddRemovePanel extends Composite {

    /**
     * callback may be null, so each click handler checks it at click time.
     */
    public AddRemovePanel(IAddRemoveCallback callback, String labelAdd) {
        this.callback = callback;
        HBoxLayoutContainer operContainer = new HBoxLayoutContainer();
        operContainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        operContainer.setPack(BoxLayoutContainer.BoxLayoutPack.START);
        btnAdd = new TextButton(labelAdd);
        btnAdd.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                if (AddRemovePanel.this.callback != null) {
                    AddRemovePanel.this.callback.doAdd();
                }
            }
        });
        btnRemove = new TextButton(constants.remove());
        btnRemove.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                if (AddRemovePanel.this.callback != null) {
                    AddRemovePanel.this.callback.doRemove();
                }
            }
        });
        // Each button gets a 5px right margin, and the row is packed to the start at a fixed
        // height of 35px.
        operContainer.add(btnAdd, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
        operContainer.add(btnRemove, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
        operContainer.setHeight(35);
        initWidget(operContainer);
    }

    public void enableAddBtn(boolean isEnable) {
        btnAdd.setEnabled(isEnable);
    }

    public void enableRmvBtn(boolean isEnable) {
        btnRemove.setEnabled(isEnable);
    }

    /**
     * BaseAdapterItemPanel implements this. Each click calls doAdd or doRemove once.
     */
    public interface IAddRemoveCallback {
        public void doAdd();

        public void doRemove();
    }

    /**
     * Although declared after the constructor, this field is static, so it is initialized before
     * any instance exists and constants.remove() in the constructor can use it.
     */
    private static NodeUIConstants constants = ComponentNode.getUIConsts();

    private IAddRemoveCallback callback;

    private TextButton btnAdd;

    private TextButton btnRemove;

}
