/*
 * Provides an "actions" text button whose drop-down is an InstantVMContextMenu built on the same
 * selection provider. Its deprecated onBeforeShow reads the current selection and, only when
 * exactly one VM is chosen, picks the power menu label from that VM's status.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVmStatus;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.List;

public class InstantVMActionButton extends TextButton implements BeforeShowEvent.BeforeShowHandler {
    
    /**
     * Supplies the current list of selected VMs and is shared with the menu, so the button and the
     * menu read the same selection.
     */
    private IContextProvider<List<InstantVM>> vmProvider;
    
    /**
     * Target of the power label update; onBeforeShow only writes its text.
     */
    private MenuItem powerItem;
    
    public InstantVMActionButton(IContextProvider<List<InstantVM>> vmProvider, String debugId) {
        this.vmProvider = vmProvider;
        ensureDebugId(debugId);
        setText(LibraryContext.getCurrent().getConstants().actions());
        
        InstantVMContextMenu menu = new InstantVMContextMenu(vmProvider);
        setMenu(menu);
    }

    @Deprecated
    @Override
    public void onBeforeShow(BeforeShowEvent event) {
        
        List<InstantVM> list = vmProvider.getContext();
        // When nothing is selected, or several VMs are selected, the label is left as it is.
        if(list == null || list.size() == 0){
            
            return;
        }
        //just for one selected
        if(list.size() > 1){
            
            return;
        }
        
        InstantVM selectedVm = list.get(0);
        InstantVmStatus status = selectedVm.getStatus();
        // Only PowerON maps to the power-off label; every other status, including Suspended,
        // Prepare, NotExist and anything unlisted, gets power on.
        switch (status) {
        case PowerON:
            powerItem.setText(InstantVMUtil.constants.powerOff());
            break;
        case PowerOff:
        case Suspended:
            powerItem.setText(InstantVMUtil.constants.powerOn());
            break;
        case Prepare:
        case NotExist:
            powerItem.setText(InstantVMUtil.constants.powerOn());
            break;
        default:
            powerItem.setText(InstantVMUtil.constants.powerOn());
            break;
        }
        
        
    }

}
