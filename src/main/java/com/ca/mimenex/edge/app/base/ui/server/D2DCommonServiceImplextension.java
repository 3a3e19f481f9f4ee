/*
 * Extends the D2D common service so that selected external links come from the Edge configuration
 * instead. At construction it scans ExternalLinks for fields marked with OverwriteD2DExtenalLink
 * and caches each under the annotation's key. getExternalLinks first builds the normal D2D result.
 * It then replaces the value under each cached key with the Edge field's value, keeping the D2D
 * values where anything fails.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.exception.ServiceConnectException;
import com.ca.arcflash.ui.client.exception.ServiceInternalException;
import com.ca.arcflash.ui.client.model.ExternalLinksModel;
import com.ca.arcflash.ui.server.CommonServiceImpl;
import com.ca.mimenex.edge.app.base.util.OverwriteD2DExtenalLink;
import com.ca.mimenex.edge.app.base.webservice.common.EdgeCommonServiceImpl;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ExternalLinks;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Overwrite some server side logic of the D2D common service for Edge.
 */
public class D2DCommonServiceImplextension extends CommonServiceImpl {
	private static final Logger logger = Logger.getLogger(D2DCommonServiceImplextension.class);
	private static final long serialVersionUID = -2527421813662839227L;

	/**
	 * Source of the Edge external links read in getExternalLinks. It is created once per instance
	 * in the constructor.
	 */
	private EdgeCommonServiceImpl commonService;
	
	/**
	 * cache the fields which are used to overwrite D2D external links
	 */
	private Map<String,Field> edgeOverwriteD2DFields = new HashMap<String, Field>();
	
	public D2DCommonServiceImplextension(){
		commonService = new EdgeCommonServiceImpl();
		preloadOverwriteD2DHelpLinkKeys();
	}
	
	/**
	 * Cache the overwrite fields to the map
	 */
	private void preloadOverwriteD2DHelpLinkKeys(){
		
		Field[] extenalLinkFields = ExternalLinks.class.getDeclaredFields();
		for(Field field:extenalLinkFields){
			// Opens every declared field, annotated or not, so the later Field.get calls work on
			// non-public fields.
			field.setAccessible(true);
			
			OverwriteD2DExtenalLink annotation = field.getAnnotation(OverwriteD2DExtenalLink.class);
			if(annotation!=null){
				String overwriteLinkKey = annotation.overwriteLinkKey();
				
				// If two fields share one key, the one met later replaces the earlier, and the
				// order of getDeclaredFields is unspecified.
				edgeOverwriteD2DFields.put(overwriteLinkKey, field);
			}
		}
		
	}

	@Override
	public ExternalLinksModel getExternalLinks(String language, String country)
			throws BusinessLogicException, ServiceConnectException,
			ServiceInternalException {
		logger.debug("getExternalLinks(String) - start");
		ExternalLinksModel result = super.getExternalLinks(language, country);
		
		try{
			// The Edge service is called only when at least one field was found, so with no
			// annotations the D2D result is returned untouched.
			if(!edgeOverwriteD2DFields.isEmpty()){
				ExternalLinks links = commonService.getExternalLinksForInternal(language, country);
				
				Iterator<String> keyIterator = edgeOverwriteD2DFields.keySet().iterator();
				while (keyIterator.hasNext()) {
					try{
						String key = keyIterator.next();
						Field edgeField = edgeOverwriteD2DFields.get(key);
						// Each key gets its own try block, so one failing field keeps its D2D
						// value while the rest are still overwritten.
						result.set(key, edgeField.get(links));
					}catch(Exception e){
						logger.warn("getExternalLinks() - exception ignored", e);
					}
				}
			}
		logger.debug("getExternalLinks(String) - end");
		}catch(Exception e){
			// Any failure in fetching the Edge links is only logged, and the D2D result from super
			// is still returned.
			logger.error("getExternalLinks error", e);
		}
		
		return result;
	}

}
