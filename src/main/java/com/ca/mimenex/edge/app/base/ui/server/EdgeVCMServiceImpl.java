/*
 * Serves VCM monitor and browsing calls for the UI through the web service from getService().
 * testMonitorConnection caches the tested HostConnectInfo in the HTTP session. validateSource,
 * getFiles, getVolumesByHostConnect and createFolderByHostConnect read it back through
 * getCachedMonitorInfo, so a successful test must come first in the same session. Volume, folder
 * and file results are converted to FileModel objects, and service faults become ClientException.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.VolumeModel;
import com.ca.arcflash.webservice.data.browse.File;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.Folder;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeVCMService;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class EdgeVCMServiceImpl extends BaseServiceImpl implements EdgeVCMService
{
	/**
	 * The session key is prefixed with the class name so it cannot clash with attributes set by
	 * other services.
	 */
	private static final String SESSION_MONITOR = EdgeVCMServiceImpl.class.getName() + ".MonitorConnectionInfo";
	private static Logger logger = Logger.getLogger(EdgeVCMServiceImpl.class);

	@Override
	public void testMonitorConnection(HostConnectInfo monitorInfo) throws ClientException
	{
		try
		{
			getService().testMonitorConnection(monitorInfo);
			// The info is cached only after the test succeeds, so a failed test keeps whatever was
			// cached before.
			getSession().setAttribute(SESSION_MONITOR, monitorInfo);
		}
		catch (EdgeServiceFault e)
		{
			throw proccessServiceException(e);
		}
	}

	@Override
	public MonitorHyperVInfo getMonitorHyperVInfo(HostConnectInfo monitorInfo) throws ClientException
	{
		try
		{
			return getService().getMonitorHyperVInfo(monitorInfo);
		}
		catch (EdgeServiceFault e)
		{
			throw proccessServiceException(e);
		}
	}

	private HostConnectInfo getCachedMonitorInfo() throws EdgeServiceFault
	{
		Object monitorObject = getSession().getAttribute(SESSION_MONITOR);
		// The instanceof check also rejects null. The resulting fault is converted to a
		// ClientException by each caller's catch block.
		if (!(monitorObject instanceof HostConnectInfo))
		{
			logger.error("Failed to validate source, cannot find the monitor connection information in session.");
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, "Failed to find the cached monitor info from session.");
		}

		return (HostConnectInfo) monitorObject;
	}

	@Override
	public void validateSource(String path, String domain, String user, String pwd, boolean isNeedCreateFolder) throws ClientException
	{
		try
		{
			getService().validateSource(getCachedMonitorInfo(), path, domain, user, pwd, isNeedCreateFolder);
		}
		catch (EdgeServiceFault e)
		{
			throw proccessServiceException(e);
		}
	}

	@Override
	public List<FileModel> getMonitorVolumes(HostConnectInfo monitorInfo) throws ClientException
	{
		// A null volume array yields an empty list, never null.
		List<FileModel> result = new ArrayList<FileModel>();
		Volume[] volumes;
		try
		{
			volumes = getService().getMonitorVolumes(monitorInfo);
		}
		catch (EdgeServiceFault e)
		{
			throw proccessServiceException(e);
		}

		if (volumes != null)
		{
			for (Volume volume : volumes)
			{
				result.add(convert(volume));
			}
		}

		return result;
	}

	private FileModel convert(Volume vol)
	{
		VolumeModel m = new VolumeModel();
		m.setGUID(vol.getGuid());
		m.setName(vol.getName());
		// Volumes have no separate path, so the name is used as the path.
		m.setPath(vol.getName());
		m.setType(vol.getType());
		m.setTotalSize(vol.getSize());
		m.setFreeSize(vol.getFreeSize());
		m.setLayout(vol.getLayOut());
		m.setFileSysType(vol.getFsType());
		m.setStatus(vol.getStatus());
		m.setSubStatus(vol.getSubStatus());
		m.setIsShow(vol.getIsShow());
		m.setMsgID(vol.getMsgID());
		m.setDisplayName(vol.getDisplayName());
		m.setIsdeduped(vol.getIsDeduped());
		m.setDataStore(vol.getDatastore());
		// isEmpty is true only for the string "1". Null or any other value gives false.
		if (vol.getIsEmpty() == null)
		{
			m.setIsEmpty(false);
		}
		else
		{
			m.setIsEmpty(vol.getIsEmpty().equals("1"));
		}

		return m;
	}

	@Override
	public List<FileModel> getFiles(String parentFolder, String user, String password, boolean fileIncluded) throws ClientException
	{
		List<FileModel> files = new ArrayList<FileModel>();
		FileFolderItem item;
		try
		{
			item = getService().getFiles(getCachedMonitorInfo(), parentFolder, user, password);
		}
		catch (EdgeServiceFault e)
		{
			throw proccessServiceException(e);
		}
		// A null item gives an empty list. Otherwise folders come first, followed by files only
		// when fileIncluded is true.
		if (item == null)
		{
			return files;
		}
		if (item.getFolders() != null)
		{
			for (Folder folder : item.getFolders())
			{
				files.add(convert(folder));
			}
		}

		if (fileIncluded)
		{
			if (item.getFiles() != null)
			{
				for (File file : item.getFiles())
				{
					files.add(convert(file));
				}
			}
		}

		return files;
	}

	private FileModel convert(Folder folder)
	{
		FileModel m = new FileModel();
		m.setName(folder.getName());
		m.setPath(folder.getPath());
		// A folder with an empty path gets type 7, the same type used for files. Every other
		// folder gets type 6.
		if (folder.getPath().equals(""))
		{
			m.setType(7);
		}
		else
		{
			m.setType(6);
		}

		return m;
	}

	private FileModel convert(File file)
	{
		FileModel m = new FileModel();
		m.setName(file.getName());
		m.setPath(file.getPath());
		m.setType(7);

		return m;
	}

	@Override
	public List<FileModel> getVolumesByHostConnect() throws ClientException
	{
		List<FileModel> result = new ArrayList<FileModel>();
		Volume[] volumes;
		try
		{
			// Unlike getMonitorVolumes, which takes the info as an argument, this uses the info
			// cached by testMonitorConnection.
			volumes = getService().getVolumesByHostConnect(getCachedMonitorInfo());
		}
		catch (EdgeServiceFault e)
		{
			throw proccessServiceException(e);
		}
		if (volumes != null)
		{
			for (Volume volume : volumes)
			{
				result.add(convert(volume));
			}
		}

		return result;
	}

	@Override
	public boolean createFolderByHostConnect(String parentFolder, String folderName) throws ClientException
	{
		try
		{
			return getService().createFolderByHostConnect(getCachedMonitorInfo(), parentFolder, folderName);
		}
		catch (EdgeServiceFault e)
		{
			throw proccessServiceException(e);
		}
	}
}
