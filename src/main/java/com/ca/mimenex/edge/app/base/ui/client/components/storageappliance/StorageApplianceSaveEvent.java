/*
 * Data-less GWT event signalling a save. dispatch calls onSave on each handler, and the nested
 * interface lets a widget accept save handlers and return a HandlerRegistration that removes them
 * later.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

public class StorageApplianceSaveEvent extends GwtEvent<StorageApplianceSaveEventHandler> {
	
	public interface HasStorageApplianceSaveHandlers {
		HandlerRegistration addStorageApplianceSaveHandler(StorageApplianceSaveEventHandler stroageApplianceSaveEventHandler);
	}

	/**
	 * StorageApplianceEventsManager has no register or fire method for this type.
	 */
	static public com.google.gwt.event.shared.GwtEvent.Type<StorageApplianceSaveEventHandler> TYPE = new Type<StorageApplianceSaveEventHandler>();

	@Override
	public Type<StorageApplianceSaveEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(StorageApplianceSaveEventHandler stroageApplianceSaveEventHandler) {
		stroageApplianceSaveEventHandler.onSave(this);
	}

}
