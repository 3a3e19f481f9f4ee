/*
 * Wizard tab that hosts a FileCopySourcePanel inside a labelled field set and passes the plan
 * model to it. buildValue and applyValue use the task type held by the shared FileCopyContext to
 * choose which ArchiveConfiguration of the PlanFilecopyTaskModel the panel writes or reads. All
 * three validate variants return the panel's own result. The constructor creates the panel, so
 * every other method depends on construction having finished.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValueNoMarkInvalid;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

public class FileCopySourceTabitem extends MyTabItem implements HasValidateValue<PlanFilecopyTaskModel>, HasAsyncValidateValueNoMarkInvalid<PlanFilecopyTaskModel>
{

     private FileCopySourcePanel fileCopySourcePanel;   
    private FileCopyContext context;
    
    public FileCopySourceTabitem(FileCopyContext context)
    {
        super();
        
        this.setHeight(500);
        this.context = context;
        
        // createFileCopySourcePanel assigns fileCopySourcePanel as a side effect. The field must
        // be set here because buildValue, applyValue and every validate method call straight into
        // it.
        this.add(createFileCopySourcePanel(context), PlanGuiUtil.createMainTabLayoutData3());
    }
    
    private Widget createFileCopySourcePanel(FileCopyContext context) {
        
        fileCopySourcePanel = new FileCopySourcePanel(context);
        fileCopySourcePanel.ensureDebugId("5f0ed47d-0245-49b5-914e-22c416441247");
        return PlanGuiUtil.wrapFieldSet3(fileCopySourcePanel, UIContext.Constants.ArchiveSourceSelectionLabel());        
        
    } 

    @Override
    public void buildValue(PlanFilecopyTaskModel value) {
        
        // A FileCopy task edits getFileCopyConfiguration; any other task type edits
        // getFileArchiveConfiguration instead.
        ArchiveConfiguration archiveConfiguration = (context.getPlanTaskComp().getTaskType() == TaskType.FileCopy) ? value.getFileCopyConfiguration() : value.getFileArchiveConfiguration();   
        fileCopySourcePanel.buildValue(archiveConfiguration);
    }

    @Override
    public void applyValue(PlanFilecopyTaskModel value) {

        
        // This uses the same task-type choice as buildValue, so both directions touch the same
        // configuration object.
        ArchiveConfiguration archiveConfiguration = (context.getPlanTaskComp().getTaskType() == TaskType.FileCopy) ? value.getFileCopyConfiguration() : value.getFileArchiveConfiguration();   
        fileCopySourcePanel.applyValue(archiveConfiguration);
        
    }

    @Override
    public boolean validate() {
        return fileCopySourcePanel.validate();
    }

    @Override
    public void validate(AsyncCallback<Void> callback) {
        fileCopySourcePanel.validate(callback);
    }

    @Override
    public boolean validateWithoutAsync() {
       return fileCopySourcePanel.validateWithoutAsync();
    }

}
