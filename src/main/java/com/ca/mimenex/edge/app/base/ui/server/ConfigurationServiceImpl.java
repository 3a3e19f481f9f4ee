/*
 * Forwards each configuration request from the UI to a backend web service and turns backend
 * failures into ClientException. Every method takes the service object from
 * getServiceClient().getService(), or from getService() for the parameter methods. It casts that
 * object to IEdgeConfigurationService or IEdgeApmForEdge and makes one call with the caller's
 * arguments. EdgeServiceFault is passed through proccessServiceException. In most methods any
 * other exception is logged and replaced by a generic Common_Service_General error. The class
 * declares no instance fields, so its methods can be called in any order.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.webservice.data.PM.AutoUpdateSettings;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.IEdgeApmForEdge;
import com.ca.mimenex.edge.app.base.webservice.IEdgeConfigurationService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Account;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.CmInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DBConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;

import org.apache.log4j.Logger;

/**
 * Edge configuration service implementation.
 */
public class ConfigurationServiceImpl extends BaseServiceImpl implements ConfigurationService{
	private static final long serialVersionUID = -7493257650969367953L;
	private static final Logger logger = Logger.getLogger(ConfigurationServiceImpl.class);

	/**
	 * Reads the preference configuration. Only EdgeServiceFault is caught here. A
	 * ClassCastException from the cast, or any other runtime failure, therefore reaches the caller
	 * unlogged and untranslated; the same holds for the other database methods.
	 */
	public PreferenceConfigInfo getPreferenceConfiguration() throws ClientException
	{
		try
		{
			return ((IEdgeConfigurationService) getServiceClient().getService()).getPreferenceConfiguration();
		}
		catch (EdgeServiceFault e)
		{
			// The helper's result is thrown here. This also tells the compiler that this branch
			// never falls through without a return value.
			throw proccessServiceException(e);
		}
	}

	/**
	 * Same pass-through as the preference read, for the database settings.
	 */
	public DBConfigInfo getDatabaseConfiguration() throws ClientException
	{
		try
		{
			return ((IEdgeConfigurationService) getServiceClient().getService()).getDatabaseConfiguration();
		}
		catch (EdgeServiceFault e)
		{
			throw proccessServiceException(e);
		}
	}

	/**
	 * Forwards dbConfig exactly as given. Nothing is checked here, so a null or partly filled
	 * object reaches the service unchanged.
	 */
	public void setDatabaseConfiguration(DBConfigInfo dbConfig) throws ClientException
	{
		try
		{
			((IEdgeConfigurationService) getServiceClient().getService()).setDatabaseConfiguration(dbConfig);
		}
		catch (EdgeServiceFault e)
		{
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Connection details go straight to the service, and no range check on port is made here. The
	 * boxed Boolean is returned as received, so a null from the service stays null.
	 */
	public Boolean testSQLServer(String serverName, String instance, int port, String userName, String password) throws ClientException
	{
		try
		{
			return ((IEdgeConfigurationService) getServiceClient().getService()).testSQLServer(serverName, instance, port, userName, password);
		}
		catch (EdgeServiceFault e)
		{
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Casts the same service object to IEdgeApmForEdge, so it must implement that interface as
	 * well. A failed cast falls into the generic Exception branch and becomes
	 * Common_Service_General.
	 */
	public AutoUpdateSettings getEdgeUpdateSettings() throws ClientException
	{
		try
		{
			IEdgeApmForEdge manager = (IEdgeApmForEdge) getServiceClient().getService();
			return manager.GetEdgeUpdateSettings();
		} catch (EdgeServiceFault e)
		{
			// The EdgeServiceFault branch must come before the Exception branch so service faults
			// keep their own translation. Both branches log the full stack trace.
			logger.error("getEdgeUpdateSettings() failed", e);
			throw proccessServiceException(e);
		} catch (Exception e)
		{
			logger.error("getEdgeUpdateSettings() failed", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}

	}
	
	/**
	 * Returns whatever AutoUpdateSettings object the service sends back rather than model itself,
	 * so callers should read the result, not their argument.
	 */
	public AutoUpdateSettings testDownloadServerConnnectionEdge(AutoUpdateSettings model) throws ClientException
	{
		try
		{
			IEdgeApmForEdge manager = (IEdgeApmForEdge) getServiceClient().getService();
			return manager.testDownloadServerConnnectionEdge(model);
		} catch (EdgeServiceFault e)
		{
			logger.error("testDownloadServerConnnectionEdge failed", e);
			throw proccessServiceException(e);
		} catch (Exception e)
		{
			logger.error("testDownloadServerConnnectionEdge failed", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Saves the update settings through the same IEdgeApmForEdge cast and the same two-branch
	 * error handling as the read.
	 */
	public void setEdgeUpdateSettings(AutoUpdateSettings model) throws ClientException
	{
		try
		{
			IEdgeApmForEdge manager = (IEdgeApmForEdge) getServiceClient().getService();
			manager.SetEdgeUpdateSettings(model);
		} catch (EdgeServiceFault e)
		{
			logger.error("setEdgeUpdateSettings() failed", e);
			throw proccessServiceException(e);
		} catch (Exception e)
		{
			logger.error("setEdgeUpdateSettings() failed", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}

	}

	/**
	 * Like setDatabaseConfiguration, but also passes needCreateDbSchema on to the service. Like
	 * the other database methods, it translates only service faults.
	 */
	public void setDatabaseConfigurationWithSchemaCreation(DBConfigInfo dbConfig, boolean needCreateDbSchema) throws ClientException{
	    try{
	        ((IEdgeConfigurationService) getServiceClient().getService()).setDatabaseConfigurationWithSchemaCreation(dbConfig, needCreateDbSchema);
	    }
	    catch (EdgeServiceFault e){
	        throw proccessServiceException(e);
	    }
	}

	 /**
	  * Fetches the email server setting for one featureId. Both branches log only e.getMessage(),
	  * so no stack trace reaches the log, unlike the update-settings methods.
	  */
	 public EmailServerSetting getEmailServerTemplateSetting(int featureId) throws ClientException
	 {
	          try
	          {
	               IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
	               return service.getEmailServerTemplateSetting(featureId);
	          } catch (EdgeServiceFault e)
	          {
	               logger.error("getEmailServerTemplateSetting() failed: " + e.getMessage());
	               throw proccessServiceException(e);
	          } catch (Exception e)
	          {
	        	   logger.error("getEmailServerTemplateSetting() failed: " + e.getMessage());
	               throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
	          }
	   }
	 
	 /**
	  * Reads the email server setting without a feature key, with message-only logging as above.
	  */
	 public EmailServerSetting getEmailServerSetting() throws ClientException
	   {
		 try
         {
              IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
              return service.getEmailServerSetting();
         } catch (EdgeServiceFault e)
         {
              logger.error("getEmailServerSetting() failed: " + e.getMessage());
              throw proccessServiceException(e);
         } catch (Exception e)
         {
       	   logger.error("getEmailServerSetting() failed: " + e.getMessage());
              throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
         }
	   }

	   /**
	    * Deletes the email server setting stored for featureId. It returns nothing, so success is
	    * only the absence of an exception.
	    */
	   public void deleteEmailServerTemplateSetting(int featureId) throws ClientException
	   {
		   try
           {
                IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
                service.deleteEmailServerTemplateSetting(featureId);
           } catch (EdgeServiceFault e)
           {
                logger.error("deleteEmailServerTemplateSetting() failed: " + e.getMessage());
                throw proccessServiceException(e);
           } catch (Exception e)
           {
                logger.error("deleteEmailServerTemplateSetting() failed: " + e.getMessage());
                throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
           }
	   }
	   
	   /**
	    * Saves the given setting as one call. The feature it belongs to is carried inside the
	    * setting object, not passed as a separate argument.
	    */
	   public void saveEmailServerTemplateSetting(EmailServerSetting setting)throws ClientException
	   {
		   try
           {
                IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
                service.saveEmailServerTemplateSetting(setting);
           } catch (EdgeServiceFault e)
           {
                logger.error("saveEmailServerTemplateSetting() failed: " + e.getMessage());
                throw proccessServiceException(e);
           } catch (Exception e)
           {
                logger.error("saveEmailServerTemplateSetting() failed: " + e.getMessage());
                throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
           }
	   }
	   
	   /**
	    * Returns the service's primitive boolean. On any failure no false is returned; an
	    * exception is thrown instead, so callers must handle ClientException apart from a negative
	    * result.
	    */
	   public boolean testEmailServerTemplateSetting(EmailServerSetting setting) throws ClientException
	   {
		   try{
			   IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
			   return service.testEmailServerTemplateSetting(setting);
		   }catch (EdgeServiceFault e)
           {
        	   logger.error("saveEmailServerSetting() failed: ", e);
                throw proccessServiceException(e);
           } catch (Exception e)
           {
        	   logger.error("saveEmailServerSetting() failed: ", e);
                throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
           }
	   }
	 
	 /**
	  * Fetches the email template for featureId, mirroring getEmailServerTemplateSetting.
	  */
	 public EmailTemplateSetting getEmailTemplateSetting(int featureId)throws ClientException
	 {
		 try
           {
                IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
                return service.getEmailTemplateSetting(featureId);
           } catch (EdgeServiceFault e)
           {
                logger.error("getEmailTemplateSetting() failed: " + e.getMessage());
                throw proccessServiceException(e);
           } catch (Exception e)
           {
                logger.error("getEmailTemplateSetting() failed: " + e.getMessage());
                throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
           }
	 }
	 
	 /**
	  * Saves the email template. Errors are logged by message only and translated like the other
	  * email methods.
	  */
	 public void saveEmailTemplateSetting(EmailTemplateSetting setting) throws ClientException
	 {
		 try
           {
                IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
                service.saveEmailTemplateSetting(setting);
           } catch (EdgeServiceFault e)
           {
                logger.error("saveEmailTemplateSetting() failed: " + e.getMessage());
                throw proccessServiceException(e);
           } catch (Exception e)
           {
                logger.error("saveEmailTemplateSetting() failed: " + e.getMessage());
                throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
           }
	 }
	     
     /**
      * Reads the account record from the configuration service. Failures are logged with their
      * stack trace and translated as elsewhere.
      */
     public Account getEdgeAccount() throws ClientException
     {
          try
          {
               IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
               return service.getEdgeAccount();               
          }
          catch (EdgeServiceFault exception) {
               logger.error("getNodeService", exception);
                    throw proccessServiceException(exception);                                       
              }
              catch(Exception e)
              {
               logger.error("getNodeService", e);
               throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);             
              }                    
     }
     
     /**
      * Saves the given account in one call. Nothing is checked here, so a null account reaches the
      * service unchanged.
      */
     public void saveEdgeAccount(Account account) throws ClientException
     {
          try{
               IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
               service.saveEdgeAccount(account);
          }catch (EdgeServiceFault exception)
          {
               logger.error("saveEdgeAccount", exception);
                    throw proccessServiceException(exception);                                       
              }
              catch(Exception e)
              {
               logger.error("saveEdgeAccount", e);
               throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);             
              }
     }
     
     /**
      * Reads the D2D deployment settings, using the same two-branch translation.
      */
     public DeployD2DSettings getDeployD2DSettings() throws ClientException
     {
          try
          {
               IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
               return service.getDeployD2DSettings();
          }catch (EdgeServiceFault exception)
          {
               logger.error("getDeployD2DSettings", exception);
                    throw proccessServiceException(exception);                                       
              }
              catch(Exception e)
              {
               logger.error("getDeployD2DSettings", e);
               throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);             
              }
     }
     
     /**
      * Saves the D2D deployment settings as given.
      */
     public void saveDeployD2DSettings(DeployD2DSettings settings) throws ClientException
     {
          try
          {
               IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
               service.saveDeployD2DSettings(settings);
          }catch (EdgeServiceFault exception)
          {
               logger.error("saveDeployD2DSettings", exception);
                    throw proccessServiceException(exception);                                       
              }
              catch(Exception e)
              {
               logger.error("saveDeployD2DSettings", e);
               throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);             
              }
     }        
     
     /**
      * Reads the CmInfo configuration from the configuration service.
      */
     public CmInfo getCmConfiguration() throws ClientException
     {
          try{
               IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
               return service.getCmConfiguration();          
          }catch (EdgeServiceFault exception)
          {
               logger.error("getCmConfiguration()", exception);
                throw proccessServiceException(exception);                                       
          }catch(Exception e)
          {
               logger.error("getCmConfiguration()", e);
               throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);             
          }
     }
     
     /**
      * Stores cmInfo unchanged. A failure leaves whatever state the service reached and reports
      * only a ClientException.
      */
     public void setCmConfiguration(CmInfo cmInfo) throws ClientException
     {
          try{
               IEdgeConfigurationService service = (IEdgeConfigurationService) getServiceClient().getService();
               service.setCmConfiguration(cmInfo);
          }catch (EdgeServiceFault exception){
               logger.error("setCmConfiguration()", exception);
                throw proccessServiceException(exception);                                       
          }catch(Exception e){
               logger.error("setCmConfiguration()", e);
               throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);             
          }
     }
     
	/**
	 * Uses the inherited getService() with no cast. Its return type must therefore already expose
	 * the configuration-parameter calls, so a wrong service type fails at compile time, not at run
	 * time.
	 */
	public String getConfigurationParam(int paramId) throws ClientException {
		try {
			return getService().getConfigurationParam(paramId);
		} catch (EdgeServiceFault exception) {
			logger.error("getConfigurationParam()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getConfigurationParam()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Sends paramId, key and value together in one call. Nothing is checked or trimmed here.
	 */
	public void inserOrUpdateConfigurationParam(int paramId, String key,
			String value) throws ClientException {
		try {
			 getService().inserOrUpdateConfigurationParam(paramId, key, value);
		} catch (EdgeServiceFault exception) {
			logger.error("inserOrUpdateConfigurationParam()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("inserOrUpdateConfigurationParam()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Removes the parameter for paramId, with the same translation as the other parameter methods.
	 */
	public void deleteConfigurationParam(int paramId) throws ClientException {
		try {
			 getService().deleteConfigurationParam(paramId);
		} catch (EdgeServiceFault exception) {
			logger.error("deleteConfigurationParam()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("deleteConfigurationParam()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

}
