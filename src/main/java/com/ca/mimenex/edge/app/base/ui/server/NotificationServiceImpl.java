package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.notifications.NotificationService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeCommonService;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * The notifications' GWT RPC service. The client method declares no exception, so a failure is
 * logged and answered with no notifications.
 */
public class NotificationServiceImpl extends BaseServiceImpl implements NotificationService {

	private static final long serialVersionUID = -5304563187429330311L;
	private static final Logger logger = Logger.getLogger(NotificationServiceImpl.class);

	@Override
	public HashMap<String, String> getNotifications() {
		try {
			HashMap<String, String> notifications = ((IEdgeCommonService) getServiceClient().getService()).getNotifications();
			// A null map becomes an empty one, so the client never receives null.
			return notifications == null ? new HashMap<String, String>() : notifications;
		} catch (Exception e) {
			logger.error("getNotifications", e);
			return new HashMap<String, String>();
		}
	}
}
