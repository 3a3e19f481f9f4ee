/*
 * Builds an HTML fragment of input fields in a shared StringBuilder through its setter calls, then
 * open() posts those fields as a form to the action URL in a new browser tab. Each setter appends
 * at once, so all setters must run before open(), and the order of calls sets the field order.
 * When a uuid is set, open() first asks the node service for an auth uuid and login detail, then
 * appends both before posting. In a browser whose user agent contains "Edge", nothing is posted;
 * an info box is shown instead.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.URL;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class D2DWindow
{
	/**
	 * Localized text source; supplies the message shown in place of the window on Edge.
	 */
	private static final UIConstants		commonConstants	= GWT.create(UIConstants.class);

	private String							title;
	private String							message;
	private String							action;
	private StringBuilder					sb;
	private String							uuid;

	/**
	 * Preset id/value pairs posted as single fields; the two-argument constructor gives each the
	 * type "text".
	 */
	public enum Parameter
	{
		Location_Vsphere("location", "vm"),
		Location_Restore("location", "restore"),
		Task_Restore("task", "restore");
		
		private String	id;
		private String	type;
		private String	value;
		
		
		private Parameter(String id, String value)
		{
			this(id, "text", value);
		}
		
		private Parameter(String id, String type, String value)
		{
			this.id = id;
			this.type = type;
			this.value = value;
		}
		
		public String getId()
		{
			return id;
		}
		
		public String getType()
		{
			return type;
		}
		
		public String getValue()
		{
			return value;
		}
		
	}

	
	public D2DWindow(String title, String message, String protocol, String hostname, int port)
	{
		this(title, message, (String) null);
		
		if (protocol == null)
			protocol = "http";
		
		if (port <= 0)
			port = 8014;
		
		this.action = protocol + "://" + hostname + ":" + port + "/internalLogin";
	}
	
	public D2DWindow(String title, String message, String action)
	{
		this.action = action;
		this.title = title;
		this.message = message;
		this.sb = new StringBuilder();
	}

	/**
	 * The type defaults to "text", so values such as the username stay visible in the markup.
	 */
	private void buildInputHtml(String id, String value)
	{
		this.buildInputHtml(id, "text", value);
	}

	/**
	 * Each call appends one more input to sb, so calling two setters that share an id, such as
	 * setCredential and setLinuxFileRestore, posts that name twice.
	 */
	private void buildInputHtml(String id, String type, String value)
	{
		// escape the value so quotes or markup in it cannot break out of the attribute
		String safeValue = value == null ? null : SafeHtmlUtils.htmlEscape(value);
		sb.append("<input");
		sb.append(" name='" + id + "'");
		sb.append(" id='" + id + "'");
		sb.append(" type='" + type + "'");
		sb.append(" value='" + safeValue + "'");
		sb.append("/>");
	}

	public void setCredential(String username, String password)
	{
		buildInputHtml("username", username);
		buildInputHtml("password", "password", password);
	}
	
	/**
	 * All or nothing: if any string is null or the port is 0, no field is added. The password is
	 * posted under the name "key".
	 */
	public void setLinuxFileRestore(String hostname, String username, String password, String protocol, int port, String datastorename) {
		
		if (hostname != null && username != null && password != null && protocol != null && port != 0 && datastorename != null) {
			
			
			buildInputHtml("hostname", hostname);
			buildInputHtml("username", username);
			buildInputHtml("key", password);
			buildInputHtml("protocol", protocol);
			buildInputHtml("port", port + "");
			buildInputHtml("datastorename", datastorename);
		}
		
		
	}
	
	public void setLinuxShareFolderRestore(String shareFoldPath, String shareFoldUser, String shareFoldkey,String isNfs) {
		// Only the first three values are checked; isNfs is appended even when null.
		if (shareFoldPath != null && shareFoldUser != null && shareFoldkey != null) {
			buildInputHtml("shareFoldPath", shareFoldPath);
			buildInputHtml("shareFoldUser", shareFoldUser);
			buildInputHtml("shareFoldkey", shareFoldkey);
			buildInputHtml("isNfs", isNfs);
		}
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public void setVm(String vmName, String vmInstanceUuid)
	{
		// The name is URL-encoded before the HTML escaping in buildInputHtml, so "my vm" is posted
		// as "my%20vm".
		buildInputHtml("vmname", URL.encodeComponent(vmName));
		buildInputHtml("instanceuuid", vmInstanceUuid);
	}
	
	public void setNodename(String nodeName) {
		buildInputHtml("nodename", nodeName);
	}

	public void setParameter(Parameter parameter)
	{
		this.buildInputHtml(parameter.getId(), parameter.getType(), parameter.getValue());
	}

	public static native boolean detectEdgeBrowser()
	/*-{
		return navigator.userAgent.indexOf("Edge") > -1;
	}-*/;

	public void open()
	{
		if(detectEdgeBrowser())
		{
			MessageBoxUtil.info(commonConstants.openD2DWindowEdgeBrowserInfo());
		}
		else
		{
			// Without a uuid the form is posted at once with the fields gathered so far.
			if(this.uuid == null)
			{
				open(this.title, this.message, this.action, sb.toString());
			}
			else 
			{
				NodeManager.getInstance().getNodeService().getNodeAuthUuid(this.uuid, new AsyncCallback<String>() 
				{
					@Override
					public void onSuccess(String result)
					{
						// A null auth uuid falls back to the uuid given to setUuid. If the detail
						// call below fails, no form is posted, and the failure is left to
						// BaseAsyncCallback.
						buildInputHtml("uuid", result != null ? result : D2DWindow.this.uuid);
						NodeManager.getInstance().getNodeService().populateLoginD2DDetail(UIContext.RBAContext.user, new BaseAsyncCallback<String>()
						{
		
							@Override
							public void onSuccess(String result)
							{
								buildInputHtml("detail", result);
								open(title, message, action, sb.toString());
							}
		
							@Override
							public void onFailure(Throwable caught)
							{
								super.onFailure(caught);
							}
						});
						
					}
		
					@Override
					public void onFailure(Throwable caught)
					{
						// If the auth lookup fails, the form is still posted, carrying the raw
						// uuid and no detail field.
						buildInputHtml("uuid", D2DWindow.this.uuid);
						open(title, message, action, sb.toString());
					}
				});
			}
		}
	}

	/**
	 * Creates a hidden POST form aimed at a new tab, adds the title, message and a submit input,
	 * then appends the gathered html. The form is removed right after submission.
	 */
	private native void open(String title, String message, String action, String html)
	/*-{
		var f = $doc.createElement("FORM");
		f.target = "_blank";
		f.style.display = "none";
		f.name = "LoginForm";
		f.method = "POST";
		f.action = action;
		$doc.body.appendChild(f);
		
		var i = $doc.createElement("H2");
		i.innerHTML = title;
		f.appendChild(i);

		i = $doc.createElement("H4");
		i.innerHTML = message;
		f.appendChild(i);

		i = $doc.createElement("INPUT");
		i.type = "submit";
		i.name = "submit";
		f.appendChild(i);
		f.innerHTML += html;
		
		// The input named "submit" hides the form's own submit method.
		$wnd.HTMLFormElement.prototype.submit.call(f);
		
		$doc.body.removeChild(f);
	}-*/;
}
