package com.ca.mimenex.edge.app.base.webservice.client;

import java.util.Iterator;
import java.util.ServiceLoader;

import javax.xml.ws.WebServiceException;

import com.ca.mimenex.edge.app.base.webservice.IEdgeService;

/**
 * Hands out clients of the back-end web service. A factory set with
 * setSubStaticWebServiceFactory builds them; without one, the implementation of IEdgeService is
 * found through java.util.ServiceLoader (a file
 * META-INF/services/com.ca.mimenex.edge.app.base.webservice.IEdgeService naming it), and each
 * client gets a new instance of it.
 */
public class BaseWebServiceFactory {

	/**
	 * Volatile so that a factory set on one thread is seen by getService on any other thread.
	 */
	private static volatile BaseWebServiceFactory subStaticWebServiceFactory;

	public static void setSubStaticWebServiceFactory(BaseWebServiceFactory factory) {
		subStaticWebServiceFactory = factory;
	}

	public static BaseWebServiceClientProxy getService(String protocol, String host, int port) {
		// Read once into a local so a concurrent setSubStaticWebServiceFactory cannot swap the
		// factory between the null check and the call.
		BaseWebServiceFactory factory = subStaticWebServiceFactory;
		if (factory == null) {
			factory = new BaseWebServiceFactory();
		}
		return factory.createService(protocol, host, port);
	}

	/**
	 * Builds a client of the service at the given address; a sub factory overrides this to reach
	 * its own implementation.
	 */
	protected BaseWebServiceClientProxy createService(String protocol, String host, int port) {
		return new BaseWebServiceClientProxy(createServiceImplementation(protocol, host, port), protocol, host, port);
	}

	protected IEdgeService createServiceImplementation(String protocol, String host, int port) {
		// The thread's context loader is tried first so an implementation registered by a web
		// application is found; the class's own loader is used when the thread has none.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = BaseWebServiceFactory.class.getClassLoader();
		}
		// A new ServiceLoader on each call creates a new implementation instance per client; only
		// the first implementation found is used.
		Iterator<IEdgeService> implementations = ServiceLoader.load(IEdgeService.class, loader).iterator();
		// Throws rather than returning null, so a client is never built without an implementation.
		if (!implementations.hasNext()) {
			throw new WebServiceException("No implementation of " + IEdgeService.class.getName()
					+ " is registered for " + protocol + "://" + host + ":" + port);
		}
		return implementations.next();
	}
}
