/*
 * Keeps per-session web service client proxies, one per host and service interface, building each
 * on first request from a shared list of factories. Factories are registered through the static
 * addWebServiceClientRetriever. Callers set protocol, host and port on an instance, then call
 * getWebServiceClient. On a cache miss, the first responsible factory builds the client and
 * receives the session, and the result is stored for later calls. Creation failures become the
 * nested checked exceptions, with a WSDL-mismatch case split out.
 */
package com.ca.mimenex.edge.app.base.ui.server.webservice;

import com.ca.arcflash.common.IDirectWebServiceImpl;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.xml.ws.WebServiceException;

public class WebServiceClientCache
{
    /**
     * Thrown when creation fails with a causeless WebServiceException reporting a method that has
     * no corresponding WSDL operation.
     */
    public static class NotMatchWsdlException extends Exception{
    	
    }
    
    public static class NoRetrieverForTheInterfaceException extends Exception{};
    /**
     * Wraps any other failure raised while creating or initialising a client, keeping the original
     * exception as the cause.
     */
    public static class ErrorRetrievingClientException extends Exception
    {
        public ErrorRetrievingClientException(Throwable cause)
        {
        	super(cause);
        }
        
        public ErrorRetrievingClientException()
        {
        	super();
        }
    };
    
    /**
     * Map key pairing a host with a service interface; it is an inner class, so each key belongs
     * to a cache instance.
     */
    public class WebServiceKey
    {
        private String host;
        private Class<?> webserviceClass;
        
        
        public WebServiceKey(String host, Class<?> webSvcClass)
        {
        	this.host = host;
        	this.webserviceClass = webSvcClass;
        }
        public String getHost() {
            return host;
        }
        public void setHost(String host) {
            this.host = host;
        }

        public Class<?> getWebserviceClass() {
            return webserviceClass;
        }
        public void setWebserviceClass(Class<?> webserviceClass) {
            this.webserviceClass = webserviceClass;
        }
        
        @Override
        public boolean equals(Object  obj)
        {
            if (obj == null)
            {
                return false;
            }
            
            if (obj == this)
            {
                return true;
            }
            
            if (getClass() != obj.getClass())
            {
                return false;
            }
            
            WebServiceKey key = (WebServiceKey)obj;
            
            // Hosts compare through StringUtil.isEqual, and interfaces compare by fully qualified
            // name, ignoring case.
            if (!StringUtil.isEqual(this.host, key.getHost()))
            {
                return false;
            }
            
            if (this.webserviceClass == null && key.getWebserviceClass() != null)
            {
                return false;
            }
            
            if (this.webserviceClass != null && key.getWebserviceClass() == null)
            {
                return false;
            }
            
            if (!this.webserviceClass.getName().equalsIgnoreCase(key.getWebserviceClass().getName()))
            {
                return false;
            }
            
            return true;
        }
        
        @Override
        public int hashCode()
        {
            // Product of the host hash and the interface-name hash, so both the host and the class
            // must be non-null here.
            return (this.host.hashCode() * this.webserviceClass.getName().hashCode());
        }
    }
    
    /**
     * Only currentHost is part of the cache key, so changing only the protocol or port still
     * returns clients already cached for that host.
     */
    private String protocol;
    private String currentHost;
	private int port;
    private HttpSession session;
    
    public WebServiceClientCache(HttpSession session)
    {
        this.session = session;
    }

    /**
     * Null factories are ignored, and registration order decides precedence because lookup takes
     * the first match.
     */
    public static void addWebServiceClientRetriever(IWebServiceClientFactory retriever)
    {
        if (retriever == null)
        {
            return;
        }
        
        webSvcClientFactories.add(retriever);
    }
    
    private static List<IWebServiceClientFactory> webSvcClientFactories = new ArrayList<IWebServiceClientFactory>();
    
    private Map<WebServiceKey, BaseWebServiceClientProxy> clientMap = new HashMap<WebServiceKey, BaseWebServiceClientProxy>();
    
    /**
     * Returns the cached client for currentHost and the interface, or builds one with the first
     * factory that claims it.
     */
    public BaseWebServiceClientProxy getWebServiceClient(Class<?> webSvcClass) throws ErrorRetrievingClientException, NoRetrieverForTheInterfaceException, NotMatchWsdlException
    {
        BaseWebServiceClientProxy client = null;
        WebServiceKey hostClassKey = new WebServiceKey(this.currentHost, webSvcClass);
        
        client = this.clientMap.get(hostClassKey);
        
        if (client == null)
        {
            // Only the first factory responsible for the interface is used
            for (IWebServiceClientFactory retriever : webSvcClientFactories)
            {
                if (retriever.isResponsibleForInterface(webSvcClass))
                {
                    try 
                    {
                        client = retriever.createWebServiceClient(webSvcClass, this.protocol, this.currentHost, this.port);
                        retriever.initSession(this.session);
                        // Services implementing IDirectWebServiceImpl also get the session
                        // directly; a null client from a factory throws here and surfaces as
                        // ErrorRetrievingClientException.
                        if (client.getService() instanceof IDirectWebServiceImpl)
                        {
                            ((IDirectWebServiceImpl) client.getService()).setSession(this.session);
                        }
                        
                    }catch(Exception ex)
                    {
                    	if (ex instanceof WebServiceException)
                    	{	
                    		WebServiceException wsex = (WebServiceException)ex;
                    		// Only causeless WebServiceExceptions whose message contains both
                    		// phrases map to NotMatchWsdlException; all others are wrapped below.
                    		if (wsex.getCause() == null)
                    		{
                    			if (ex.getMessage().contains("Method") && ex.getMessage().contains("no corresponding wsdl operation"))
                    			{
                    				throw new NotMatchWsdlException();
                    			}
                    		}
                    	}
                        throw new ErrorRetrievingClientException(ex);
                        
                    }
                    
                    // The client is stored only after creation succeeds, so a failed attempt is
                    // retried on the next call.
                    clientMap.put(hostClassKey, client);
                    break;
                }
            }
        }
        if (client == null)
        {
            throw new NoRetrieverForTheInterfaceException();
        }
        return client;
    }

	public String getProtocol() {
		return this.protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getCurrentHost() {
		return this.currentHost;
	}

	/**
	 * After a host switch, lookups build or reuse clients for the new host, while clients for
	 * earlier hosts remain in clientMap.
	 */
	public void setCurrentHost(String currentHost) {
		this.currentHost = currentHost;
	}

	public int getPort() {
		return this.port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
