/*
 * A modal dialog uploads a zip file of nodes as a multipart POST to "importNode", hands the
 * server's response text to the node service to start an import task, and then follows that task
 * through task-monitor events. The constructor builds the upload form and registers the dialog as
 * a task handler. A completed submit leads to onUploadFinished, whose callback stores the returned
 * task id and swaps the form for a progress page. handleTask then picks the event's task with that
 * id and updates the progress bar, or shows a final success or failure message. OK is enabled only
 * after a final message is shown; it closes the dialog and triggers a node refresh.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.exportimport;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub.CPMTaskEvent;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub.TaskHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.ui.HTML;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.event.SubmitCompleteEvent;
import com.sencha.gxt.widget.core.client.event.SubmitCompleteEvent.SubmitCompleteHandler;
import com.sencha.gxt.widget.core.client.form.FileUploadField;
import com.sencha.gxt.widget.core.client.form.FileUploadField.FileUploadFieldMessages;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.FormPanel.Encoding;
import com.sencha.gxt.widget.core.client.form.FormPanel.Method;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives task-monitor events only for the modules listed by getRegistrationInfo, which is
 * ImportNodesFromFile alone.
 */
public class ImportNodesDialog extends Dialog implements TaskHandler
{
    private final static String UPLOAD_URL = "importNode";
    private VerticalLayoutContainer mainContainer;
    private VerticalLayoutContainer uploadPageContainer;
    private HTML finishText;
    private ProgressBar progressBar;

    private FileUploadField externalFileField;
    private TextButton btUpload;
    private TextButton okButton;
    private TextButton cancelButton;
    /**
     * Latest task matching taskId, or null when the last event carried none; the refresh methods
     * read its details.
     */
    private Task task;
    /**
     * Holds 0 until the import call succeeds, so events arriving before then match only a task
     * whose id is 0.
     */
    private int taskId;

    public ImportNodesDialog()
    {
        setModal(true);
        setWidth(500);
        setHeight(230);
        setClosable(false);
        setHeadingHtml(ComponentNode.getUIConsts().importNodes());
        setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);

        // ok button
        this.okButton = this.getButton(PredefinedButton.OK);
        // Hiding first and then firing the refresh event lets the node views reload and show the
        // imported nodes.
        this.okButton.addSelectHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                ImportNodesDialog.this.hide();
                NodeManager.getInstance().fireRequireNodesRefreshEvent();
            }
        });
        // handleTask also reads this enabled state as the flag that a final message has already
        // been shown.
        this.okButton.setEnabled(false);

        // cancel button
        this.cancelButton = this.getButton(PredefinedButton.CANCEL);
        // With setClosable(false), this button is the only way out before the import starts; it is
        // disabled once the progress page appears.
        this.cancelButton.addSelectHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                ImportNodesDialog.this.hide();
            }
        });
        this.cancelButton.addStyleName("ca-tertiaryText");
        add(this.getMainPanel());

        // Registering here means events can arrive before any upload, which handleTask tolerates
        // because getTask returns null without a match.
        TaskMonitorUIStub.getIntance().registerTaskHandler(this);
    }

    private Container getMainPanel()
    {
        mainContainer = new VerticalLayoutContainer();
        mainContainer.add(getUploadPage());
        return mainContainer;
    }

    private Container getUploadPage()
    {
        uploadPageContainer = new VerticalLayoutContainer();
        uploadPageContainer.setStyleName("blueBackground");
        uploadPageContainer.setHeight(160);
        final FormPanel uploadPanel = new FormPanel();
        uploadPanel.setEncoding(Encoding.MULTIPART);
        uploadPanel.setMethod(Method.POST);
        uploadPanel.setAction(UPLOAD_URL);
        uploadPanel.setWidth(400);
        uploadPanel.setHeight(130);
        // The raw response body from the upload is passed on unchanged as the argument of
        // importNodesFromFile.
        uploadPanel.addSubmitCompleteHandler(new SubmitCompleteHandler()
        {
            @Override
            public void onSubmitComplete(SubmitCompleteEvent event)
            {
                ImportNodesDialog.this.onUploadFinished(event.getResults());
            }
        });

        final VerticalLayoutContainer p = new VerticalLayoutContainer();
        p.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e74447");
        uploadPanel.add(p, new MarginData(10));

        LabelToolItem siteLabel = new LabelToolItem();
        // The site line is shown only when the library context reports several sites; its text
        // still reads the current gateway's name.
        siteLabel.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());
        siteLabel.setLabel(ComponentNode.getUIConsts().site() + ":" + AddNodesWindow.getCurGatewayEntity().getName());
        siteLabel.setWidth(350);
        p.add(siteLabel, new VerticalLayoutData(1, -1, new Margins(0, 4, 0, 4)));

        LabelToolItem labelDescription = new LabelToolItem();
        labelDescription.setLabel(ComponentNode.getUIConsts().addFromFileBrowseTip());
        labelDescription.setWidth(350);
        p.add(labelDescription, new VerticalLayoutData(1, -1, new Margins(0, 4, 4, 4)));
        this.externalFileField = new FileUploadField();
        // This is the part name the uploaded file carries in the multipart request.
        this.externalFileField.setName("importNodeFile");
        this.externalFileField.setAllowBlank(false);
        this.externalFileField.setMessages(new FileUploadFieldMessages()
        {
            @Override
            public String browserText()
            {
                return ComponentNode.getUIConsts().addFromFileBrowse();
            }
        });
        // only zip archives may be imported
        this.externalFileField.addChangeHandler(new ChangeHandler()
        {

            @Override
            public void onChange(ChangeEvent event)
            {
                String fieldName = ImportNodesDialog.this.externalFileField.getValue();
                // The suffix check is case sensitive, so "nodes.ZIP" is cleared and rejected just
                // like "nodes.csv".
                if (!fieldName.endsWith(".zip"))
                {
                    ImportNodesDialog.this.externalFileField.clear();
                    Gxt3Factory.showErrorMessageBox(ComponentNode.getCommonConstants().error(), ComponentNode.getUIConsts().warnInfoAllowedImportFileType());
                }
            }
        });

        this.btUpload = new TextButton(ComponentNode.getUIConsts().addFromFileUpload());
        this.btUpload.addSelectHandler(new SelectHandler() {
            public void onSelect(SelectEvent event) {
                // An empty or null value skips the submit and runs validate(false), which flags
                // the field because blank values are not allowed.
                if (ImportNodesDialog.this.externalFileField.getValue() != null && !"".equals(ImportNodesDialog.this.externalFileField.getValue()))
                {
                    uploadPanel.submit();
                } else {
                    ImportNodesDialog.this.externalFileField.validate(false);
                }
	        };
		});
        p.add(this.externalFileField, new VerticalLayoutData(1, 1, new Margins(0, 4, 4, 4)));
        uploadPageContainer.add(uploadPanel, new VerticalLayoutData(1, 1, new Margins(10, 10, 0, 10)));
        uploadPageContainer.add(btUpload, new VerticalLayoutData(-1, -1, new Margins(10, 10, 10, 24)));
        return uploadPageContainer;
    }

    protected void onUploadFinished(String resultHtml)
    {
        // The callback treats the Integer result as the id of the server-side import task that
        // later events report on.
        NodeManager.getInstance().getNodeService().importNodesFromFile(resultHtml, new BaseAsyncCallback<Integer>()
        {
            @Override
            public void onSuccess(Integer result)
            {
                // The page switch happens before taskId is set; both run in the same callback, so
                // no task event can fall between them.
                ImportNodesDialog.this.getInprogressPage();
                ImportNodesDialog.this.taskId = result.intValue();
            }

            @Override
            public void onFailure(Throwable caught)
            {
                // On failure the base callback handles reporting, and the dialog stays on the
                // upload page so the user can retry or cancel.
                super.onFailure(caught);
            }
        });
    }

    private void getInprogressPage()
    {
        mainContainer.remove(uploadPageContainer);
        finishText = new HTML();
        finishText.setText(ComponentNode.getUIConsts().uploading());
        mainContainer.add(finishText, new VerticalLayoutData(1, -1, new Margins(15, 10, 5, 10)));

        progressBar = new ProgressBar();
        // The bar starts at a fraction just above zero, labelled with the uploading text, until
        // the first task event gives a real percentage.
        progressBar.updateProgress(0.00001, ComponentNode.getUIConsts().uploading());
        mainContainer.add(progressBar, new VerticalLayoutData(1, -1, new Margins(5, 10, 10, 10)));
        mainContainer.add(new LabelToolItem(), new VerticalLayoutData(1, 1, new Margins(5, 10, 10, 10)));
        // From here the dialog can only be left through OK, which becomes enabled when a final
        // status arrives.
        this.cancelButton.setEnabled(false);
        forceLayout();
    }

    private void refreshInprogressBar()
    {
        String text = task.getDetails().getMessage();
        finishText.setText(text);
        // the detail code carries the progress percentage
        double inprogress = task.getDetails().getCode();
        // The code is a percentage scaled to the bar's 0–1 range; a code of 45 shows the bar at
        // 0.45 with the task's message.
        progressBar.updateProgress(inprogress / 100, text);

        forceLayout();
    }

    /**
     * Task messages are shown as HTML. A null message becomes empty markup, and other text passes
     * through GWT's simple sanitizer, which keeps only a small set of basic tags and escapes the
     * rest.
     */
    private SafeHtml toHtml(String text)
    {
        if (text == null)
        {
            return SafeHtmlUtils.EMPTY_SAFE_HTML;
        }
        return SimpleHtmlSanitizer.sanitizeHtml(text);
    }

    private void refreshFinishText()
    {
        String text = task.getDetails().getMessage();
        // Unlike the progress text, the final message may contain basic markup, so it is set as
        // sanitized HTML.
        finishText.setHTML(toHtml(text));
        progressBar.hide();
        this.okButton.setEnabled(true);

        forceLayout();
    }

    private void refreshFailedText()
    {
        String text = task.getDetails().getMessage();
        finishText.setHTML(toHtml(text));
        // The failure text is coloured red, which is its only visual difference from the success
        // view besides its message.
        finishText.getElement().getStyle().setColor("red");
        progressBar.hide();
        this.okButton.setEnabled(true);
        forceLayout();
    }

    @Override
    public List<Module> getRegistrationInfo()
    {
        List<Module> m = new ArrayList<Module>();
        m.add(Module.ImportNodesFromFile);
        return m;
    }

    @Override
    public void handleTask(CPMTaskEvent event)
    {
        List<Task> ts = event.getTasks();
        this.task = getTask(ts);
        if (this.task != null) {
        if (TaskStatus.OK == this.task.getStatus() && !this.okButton.isEnabled())
        {
            this.refreshFinishText();
        }
        else if (TaskStatus.Error == this.task.getStatus() && !this.okButton.isEnabled())
        {
            this.refreshFailedText();
        }
        else
        {
            this.refreshInprogressBar();
        }
        }
    }

    /**
     * Linear search by id; returns null for a null or empty list or when no task carries taskId.
     */
    private Task getTask(List<Task> taskList) {
        if (taskList == null || taskList.isEmpty())
          return null;

        for (Task task: taskList) {
          if (task.getId() == taskId)  {
              return task;
          }
        }
        return null;
      }
}
