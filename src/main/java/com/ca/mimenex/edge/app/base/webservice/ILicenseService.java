/*
 * Declares the licence operations that IEdgeService inherits: listing licences, adding one by key,
 * paging and releasing the nodes of a BundledLicense, and separate Nce calls for listing licences
 * and paging their nodes.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.arcflash.webservice.edge.license.BundledLicense;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseNodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicensedNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.license.bundled.LicenseInformation;

import java.util.List;

/**
 * Back-end web service methods for licences and the nodes that use them.
 */
public interface ILicenseService {

	List<LicenseInformation> getLicenses() throws EdgeServiceFault;

	/**
	 * forBundleLic is a flag beside the BundledLicense, and LicenseNodePagingConfig sets the page.
	 */
	PagingResult<LicensedNodeInfo> getNodesByLicense(BundledLicense bundle, boolean forBundleLic, LicenseNodePagingConfig pageConfig) throws EdgeServiceFault;

	/**
	 * Takes the licence key as a plain string and returns an int.
	 */
	int addLicense(String licenseKey) throws EdgeServiceFault;

	void releaseNodeFromLicense(BundledLicense bundle, List<LicensedNodeInfo> nodes) throws EdgeServiceFault;

	List<LicenseInformation> getNceLicenses() throws EdgeServiceFault;

	PagingResult<LicensedNodeInfo> getNodesOfNceLicense(LicenseNodePagingConfig pageConfig) throws EdgeServiceFault;
}
