package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;

/**
 * Downloads the node list as CSV by POSTing the group and filter values as hidden fields to the
 * export URL.
 */
public class Exporter
{
	public static final String EXPORT_URL = "export";
	/**
	 * The fixed id lets later exports find and reuse the same form instead of creating a new one.
	 */
	private static final String EXPORT_FORM_ID = "07addba9-ff35-4e36-a973-41fd65777341";
	private static final String EXPORT_FILE_NAME = "node_list.csv";

	
	public void exportNodeList(int groupType, int groupId, EdgeNodeFilter filter) 
	{
		String url = URL.encode(EXPORT_URL);
		// Firefox gets the raw file name. Other browsers get it percent-encoded.
		String filename = Window.Navigator.getUserAgent().contains("Firefox") ? EXPORT_FILE_NAME : URL.encodeComponent(EXPORT_FILE_NAME, false);
		
		// The filter is dereferenced here, so it must not be null.
		export(url, 
				EXPORT_FORM_ID, 
				filename, 
				groupType, 
				groupId, 
				filter.getJobStatusBitmap(),
				filter.getApplicationBitmap(),
				filter.getProtectionTypeBitmap(),
				filter.getNodeStatusBitmap(),
				filter.getOsBitmap(),
				filter.getRemoteDeployBitmap(),
				filter.getHostTypeBitmap(),
				filter.getNotnullfieldBitmap(),
				filter.getNodeName()
				);
	}

	/**
	 * The server field names differ from the Java parameter names. hostTypeBitmap is posted as
	 * "isdavosbitmap" and notnullfieldBitmap as "hasAppsBitMap".
	 */
	private static native void export(String url, 
			String formID, 
			String filename,
			int groupType,
			int groupId,
			int jobStatusBitmap,
			int applicationBitmap,
			int protectionTypeBitmap,
			int nodeStatusBitmap,
			int osBitmap,
			int remoteDeployBitmap,
			int hostTypeBitmap,
			int notnullfieldBitmap,
			String nodeName) 
	/*-{
		var form = $doc.getElementById(formID);
		if(!form)
		{
			form = $doc.createElement('FORM');
			form.setAttribute('id', formID);
			$doc.body.appendChild(form);
		}
		while(form.firstChild)
		{
			form.removeChild(form.firstChild);
		}
		var souce = [];
		
		var key_file_name = $doc.createElement('INPUT');
		key_file_name.setAttribute('type', 'hidden');
		key_file_name.setAttribute('name', "file_name");
		key_file_name.value = filename;
		souce.push(key_file_name);
		
		var key_node_name = $doc.createElement('INPUT');
		key_node_name.setAttribute('type', 'hidden');
		key_node_name.setAttribute('name', "nodeName");
		key_node_name.value = nodeName;
		souce.push(key_node_name);

		var key_groupId = $doc.createElement('INPUT');
		key_groupId.setAttribute('type', 'hidden');
		key_groupId.setAttribute('name', "groupId");
		key_groupId.value = groupId;
		souce.push(key_groupId);
		
		var key_groupType = $doc.createElement('INPUT');
		key_groupType.setAttribute('type', 'hidden');
		key_groupType.setAttribute('name', "groupType");
		key_groupType.value = groupType;
		souce.push(key_groupType);
		
		var key_jobstatusbitmap = $doc.createElement('INPUT');
		key_jobstatusbitmap.setAttribute('type', 'hidden');
		key_jobstatusbitmap.setAttribute('name', "jobstatusbitmap");
		key_jobstatusbitmap.value = jobStatusBitmap;
		souce.push(key_jobstatusbitmap);
		
		var key_applicationbitmap = $doc.createElement('INPUT');
		key_applicationbitmap.setAttribute('type', 'hidden');
		key_applicationbitmap.setAttribute('name', "applicationbitmap");
		key_applicationbitmap.value = applicationBitmap;
		souce.push(key_applicationbitmap);
		
		var key_protectiontypebitmap = $doc.createElement('INPUT');
		key_protectiontypebitmap.setAttribute('type', 'hidden');
		key_protectiontypebitmap.setAttribute('name', "protectiontypebitmap");
		key_protectiontypebitmap.value = protectionTypeBitmap;
		souce.push(key_protectiontypebitmap);
		
		var key_nodeStatusBitmap = $doc.createElement('INPUT');
		key_nodeStatusBitmap.setAttribute('type', 'hidden');
		key_nodeStatusBitmap.setAttribute('name', "nodestatusbitmap");
		key_nodeStatusBitmap.value = nodeStatusBitmap;
		souce.push(key_nodeStatusBitmap);
		
		var key_osbitmap = $doc.createElement('INPUT');
		key_osbitmap.setAttribute('type', 'hidden');
		key_osbitmap.setAttribute('name', "osbitmap");
		key_osbitmap.value = osBitmap;
		souce.push(key_osbitmap);
		
		var key_remoteDeployBitmap = $doc.createElement('INPUT');
		key_remoteDeployBitmap.setAttribute('type', 'hidden');
		key_remoteDeployBitmap.setAttribute('name', "remotedeploybitmap");
		key_remoteDeployBitmap.value = remoteDeployBitmap;
		souce.push(key_remoteDeployBitmap);
		
		var key_hostTypeBitmap = $doc.createElement('INPUT');
		key_hostTypeBitmap.setAttribute('type', 'hidden');
		key_hostTypeBitmap.setAttribute('name', "isdavosbitmap");
		key_hostTypeBitmap.value = hostTypeBitmap;
		souce.push(key_hostTypeBitmap);
		
		var key_nonull = $doc.createElement('INPUT');
		key_nonull.setAttribute('type', 'hidden');
		key_nonull.setAttribute('name', "hasAppsBitMap");
		key_nonull.value = notnullfieldBitmap;
		souce.push(key_nonull);
		
		for(var i = 0;i < souce.length;i++)
		{
			form.appendChild(souce[i]);
		}
		form.setAttribute('action', url);
		form.submit();
	}-*/;
}
