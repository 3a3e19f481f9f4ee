/*
 * Draws the verified column of the appliance grid as a GWT Image built from the shared 16x16
 * status-okay resource. Its element HTML is appended to the builder. The row value is never read,
 * so every row shows this icon.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Image;

/**
 * The cell which shows the verified status icon
 */
public class StorageApplianceVerifiedCell extends AbstractCell<StorageApplianceInfo>
{
	public StorageApplianceVerifiedCell(){
		 super();
	}
	@Override
	 public void render(Cell.Context context, StorageApplianceInfo value, SafeHtmlBuilder sb) {
		
		Image image = new Image();
		image.setResource(ComponentNode.getImagebundles().status_okay_16x16());
		sb.appendHtmlConstant(image.getElement().getString());
		
	}
}
