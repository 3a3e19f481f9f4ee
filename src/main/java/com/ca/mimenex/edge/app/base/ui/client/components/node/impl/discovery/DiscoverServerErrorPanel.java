/*
 * Shows the errors reported by a discovery run in a warning field set inside a host window. The
 * panel starts at zero size without the field set; the first non-empty call to
 * refreshServerErrorInfo attaches it and grows the window from 200 to 330 pixels high. Each
 * refresh rebuilds the rows (a warning icon beside each message) and sets a heading with the error
 * count. resetPanelLayoutInfo(true) removes the field set and shrinks the window again, while
 * false re-applies the enlarged heights if the errors are showing. isErrorMsgShow records whether
 * the field set is attached.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryMonitor;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.List;

public class DiscoverServerErrorPanel extends LayoutContainer {

	private ServerErrorExtractor extractor;
	
	/**
	 * Window heights in pixels without and with the error list; the list itself scrolls within 130
	 * pixels.
	 */
	private int HostWindowInitHeight = 200;
	private int HostWindowWithWarnningHeight = 330;
	private int ErrorItemPanelHeight = 130;
	/**
	 * The field set is 20 pixels narrower than this, so 510 pixels wide.
	 */
	private int HostWindowWidth = 530;
	
	FieldSet errorFS = null;
	TableData itemLayoutData;
	private LayoutContainer errorItems = new LayoutContainer();
	private Window hostWindow = null;
	/**
	 * Guards attachChild and dettachChild so the field set is added or removed at most once per
	 * show.
	 */
	private boolean isErrorMsgShow = false;

	public DiscoverServerErrorPanel(Window window){
		extractor = new ServerErrorExtractor();

		hostWindow = window;
		setLayout(new FlowLayout());
		// Zero size keeps the panel from taking space until errors arrive.
		setSize(0, 0);
		createServerErrorFieldSet();
	}

	private FieldSet createServerErrorFieldSet(){
		errorFS = new FieldSet();
		errorFS.ensureDebugId("b88a54bd-245f-4afc-8899-6a91185c836b");

		errorFS.ensureDebugId("3C990FGR-3A30-4621-BA55-D127C049D9E5");


		errorFS.setCollapsible(false);
		errorFS.setWidth(HostWindowWidth - 20);
		createContent();
		return errorFS;
	}

	private void createContent() {
		errorFS.setLayout(new FitLayout());
		errorItems.setStyleName("instructionText_warning");

		errorItems.setScrollMode(Style.Scroll.AUTO);
		errorItems.setAutoWidth(true);
		errorItems.setHeight(ErrorItemPanelHeight);
		TableLayout errorItemLayout = new TableLayout();
		errorItemLayout.setWidth("100%");
		errorItemLayout.setCellSpacing(0);
		// Two columns put each warning icon and its message on one row.
		errorItemLayout.setColumns(2);
		errorItemLayout.setBorder(0);
		errorItems.setLayout(errorItemLayout);

		errorFS.add(errorItems);

		// One layout data object is shared by every cell added in updateErrorItems.
		itemLayoutData = new TableData();
		itemLayoutData.setStyle("padding: 2px 2px 3px 4px;");
		itemLayoutData.setVerticalAlign(Style.VerticalAlignment.TOP);
	}

	protected void refreshServerErrorInfo(List<DiscoveryMonitor.DiscoverServerError> errors){

		List<String> errorTexts = (errors == null) ? null : extractor.extractErrorInfo(errors);
		// A null or empty list returns early and leaves any errors already shown unchanged.
		if((errorTexts == null) ||  errorTexts.isEmpty()) {
			return;
		} else {
			if(!isErrorMsgShow) attachChild();
			updateErrorItems(errorTexts);
			layout(true);
		}
	}
	
	private void updateErrorItems(List<String> errorTexts) {
		// Rows are rebuilt from scratch, so each refresh shows only the latest error list.
		errorItems.removeAll();

		for(String errorText : errorTexts) {
			Image warningImage = new Image(UIContext.IconBundle.logWarning());
			errorItems.add(warningImage, itemLayoutData);

			LabelField text = new LabelField(errorText);
			text.ensureDebugId("647bf0bf-8a59-4e0d-9d03-79684469c173");

			errorItems.add(text, itemLayoutData);
		}
		// The heading count is the number of messages, which equals the number of input errors.
		errorFS.setHeadingHtml(ComponentNode.getUimessages().discover_server_warning(Integer.toString(errorTexts.size())));
	}
	
	private void attachChild(){

		isErrorMsgShow = true;
		hostWindow.setHeight(HostWindowWithWarnningHeight);
		// Margins are top 2, right 5, bottom 2 and left 10.
		add(errorFS, new FlowData(2,5,2,10));
	}
	
	void resetPanelLayoutInfo(boolean isInit) {

		// true clears the errors for a new run; false only restores the enlarged heights when
		// errors are shown.
		if(isInit){
			dettachChild();
		} else {
			if(isErrorMsgShow) {
				hostWindow.setHeight(HostWindowWithWarnningHeight);
				errorItems.setHeight(ErrorItemPanelHeight);
			}
		}
	}
	

	private void dettachChild()	{
		if(isErrorMsgShow) {
			isErrorMsgShow = false;
			hostWindow.setHeight(HostWindowInitHeight);
			// Removes the field set from this panel and empties its rows, so the next refresh
			// reattaches it empty.
			removeAll();
			errorItems.removeAll();
		}
	}
	
	static class ServerErrorExtractor {
		
		/**
		 * Prepare a list of error info represents the query result of server status monitoring.
		 * 
		 */
		public List<String> extractErrorInfo(List<DiscoveryMonitor.DiscoverServerError> errorInfos) {
			List<String> eMsgs = new ArrayList<String>();
			for(DiscoveryMonitor.DiscoverServerError info : errorInfos) {
				// A null or empty name is replaced with the NA text on the input object itself, so
				// the caller's error list is changed too.
				if((info.getName() == null) || info.getName().equals("")) {
					info.setName(ComponentNode.getUIConsts().NA());
				}
				
				String message = ComponentNode.getUimessages().discover_error_template(info.getName(), info.getErrorMsg());
				eMsgs.add(message);
			}
			return eMsgs;
		}
	}
}
