/*
 * Each RPC method fetches the back-end licence service, makes one call, and adapts the answer for
 * the client. List answers become GXT paging results through the two toLoadResult overloads. Every
 * failure passes through toClientException, which logs it and turns it into a ClientException. No
 * state is kept between calls.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.webservice.edge.license.BundledLicense;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.license.LicenseService;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.ILicenseService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseNodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicensedNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.license.bundled.LicenseInformation;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The licences' GWT RPC service. The back end decides every licence question; this servlet only
 * carries the answers.
 */
public class LicenseServiceImpl extends BaseServiceImpl implements LicenseService {

	private static final long serialVersionUID = -1716085203366398521L;
	private static final Logger logger = Logger.getLogger(LicenseServiceImpl.class);

	private ILicenseService getLicenseService() throws EdgeServiceFault {
		// Each call asks the service client again, and a failure here is caught by the calling
		// method just like a failure of the call itself.
		return (ILicenseService) getServiceClient().getService();
	}

	/**
	 * Keeps the back end's total count and start index so the client pages correctly, and a null
	 * data list becomes empty; e.g. total 40 from index 20 with null data gives an empty page that
	 * still reports 40.
	 */
	private static <T> PagingLoadResult<T> toLoadResult(PagingResult<T> result) {
		List<T> data = result.getData() == null ? new ArrayList<T>() : result.getData();
		return new PagingLoadResultBean<T>(data, result.getTotalCount(), result.getStartIndex());
	}

	/**
	 * For unpaged lists the whole list is one page, with its size as the total and an offset of 0;
	 * e.g. 3 licences give total 3 from 0, and null gives an empty page with total 0.
	 */
	private static PagingLoadResult<LicenseInformation> toLoadResult(List<LicenseInformation> licenses) {
		List<LicenseInformation> data = licenses == null ? new ArrayList<LicenseInformation>() : licenses;
		return new PagingLoadResultBean<LicenseInformation>(data, data.size(), 0);
	}

	/**
	 * Returns rather than throws, so callers write throw toClientException(...) and the compiler
	 * sees each method end there.
	 */
	private ClientException toClientException(String method, Exception e) {
		logger.error(method, e);
		// Back-end faults keep their own handling by proccessServiceException, and anything else
		// becomes the general service error code.
		if (e instanceof EdgeServiceFault) {
			return proccessServiceException((EdgeServiceFault) e);
		}
		return generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
	}

	@Override
	public PagingLoadResult<LicenseInformation> getLicenseList() throws ClientException {
		try {
			return toLoadResult(getLicenseService().getLicenses());
		} catch (Exception e) {
			throw toClientException("getLicenseList", e);
		}
	}

	@Override
	public PagingLoadResult<LicensedNodeInfo> getNodeListByLicenseId(BundledLicense bundle, boolean forBundleLic,
			LicenseNodePagingConfig pageConfig) throws ClientException {
		try {
			return toLoadResult(getLicenseService().getNodesByLicense(bundle, forBundleLic, pageConfig));
		} catch (Exception e) {
			throw toClientException("getNodeListByLicenseId", e);
		}
	}

	@Override
	public int addLicense(String licenseKey) throws ClientException {
		try {
			// The back end's integer result is passed to the client as is.
			return getLicenseService().addLicense(licenseKey);
		} catch (Exception e) {
			throw toClientException("addLicense", e);
		}
	}

	@Override
	public void releaseNodeFromLicense(BundledLicense bundle, List<LicensedNodeInfo> nodes) throws ClientException {
		try {
			getLicenseService().releaseNodeFromLicense(bundle, nodes);
		} catch (Exception e) {
			throw toClientException("releaseNodeFromLicense", e);
		}
	}

	@Override
	public PagingLoadResult<LicenseInformation> getNceLicenseList() throws ClientException {
		try {
			return toLoadResult(getLicenseService().getNceLicenses());
		} catch (Exception e) {
			throw toClientException("getNceLicenseList", e);
		}
	}

	@Override
	public PagingLoadResult<LicensedNodeInfo> getNodeListOfNceLicense(LicenseNodePagingConfig pageConfig) throws ClientException {
		try {
			return toLoadResult(getLicenseService().getNodesOfNceLicense(pageConfig));
		} catch (Exception e) {
			throw toClientException("getNodeListOfNceLicense", e);
		}
	}
}
