/*
 * A yes/no/cancel question dialog shown before automatic offline copy is resumed, which passes the
 * chosen answer on to the status change. The constructor picks the wording by node count and
 * registers the button listener. The listener ignores Cancel and otherwise calls
 * VSBActionHandler.changeAutoOfflineCopyStatusDirectly with forceSmartCopy set to true for Yes and
 * false for No.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.coldstandby;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;

public class SmartCopyConfirmMessageBox extends MessageBox
{
    /**
     * Kept so that the button callback, which runs after the constructor returns, can send the
     * same nodes and target status.
     */
    private int[] nodeIds;
    private boolean enabled;

    public SmartCopyConfirmMessageBox(int[] nodeIds, boolean enabled)
    {
        this.nodeIds = nodeIds;
        this.enabled = enabled;

        setButtons("yesnocancel");
        setIcon(MessageBox.QUESTION);
        setTitleHtml(UIContext.Constants.coldStandbyTaskMergeBoxTitle());

        String message;
        // More than one node uses the plural wording from the node UI constants. One node, or an
        // empty array, uses the general single-node question.
        if (nodeIds.length > 1)
        {
            message = ComponentNode.getUIConsts().coldStandbyTaskMergeQuestionForMultipleNodes();
        }
        else
        {
            message = UIContext.Constants.coldStandbyTaskMergeQuestion();
        }

        setMessage(message);
        getDialog().setWidth(400);

        Utils.setMessageBoxDebugId(this);

        addCallback(getButtonClickedCallback());
    }

    private Listener<MessageBoxEvent> getButtonClickedCallback()
    {
        return new Listener<MessageBoxEvent>()
        {
            public void handleEvent(MessageBoxEvent be)
            {
                String clickedButtonId = be.getButtonClicked().getItemId();
                if ("cancel".equalsIgnoreCase(clickedButtonId))
                {
                    return;
                }

                // Any other button, in practice No, gives false, so the status still changes but
                // without forcing smart copy.
                boolean forceSmartCopy = "yes".equalsIgnoreCase(clickedButtonId);

                VSBActionHandler.changeAutoOfflineCopyStatusDirectly(nodeIds, enabled, forceSmartCopy);
            }
        };
    }
}
