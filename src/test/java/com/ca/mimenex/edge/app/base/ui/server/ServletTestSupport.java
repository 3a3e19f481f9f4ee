/*
 * Sets up the console's server side inside a unit test and gives servlets fake session, request,
 * response and config objects built as dynamic proxies over the servlet API interfaces.
 * startWebApplication must run before a servlet call that relies on the started application, and
 * signedInSession calls it itself. Each proxy answers only the few methods listed in its handler
 * and returns null for the rest. A session keeps attributes in a map its proxy closes over, so
 * state carries from call to call only while the same session object is passed again.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.server.servlet.ConsoleContextListener;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.standin.StandInSettings;
import com.google.gwt.user.server.rpc.AbstractRemoteServiceServlet;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import javax.servlet.http.HttpSession;

/**
 * Runs the console's servlets in a test as the web application does: the context listener has
 * started, and each call is served for a request of one browser session.
 */
public final class ServletTestSupport {

    /**
     * Guarded by the class lock of startWebApplication, so the listener runs once per JVM however
     * many tests call it.
     */
    private static boolean started;

    private ServletTestSupport() {
    }

    public static synchronized void startWebApplication() {
        if (!started) {
            // An edge.home already given on the command line is kept; otherwise it is
            // target/edge-home under the working directory, made absolute before the listener
            // runs.
            if (System.getProperty("edge.home") == null) {
                System.setProperty("edge.home", new File("target/edge-home").getAbsolutePath());
            }
            // The listener gets a null event; started is set only after it returns, so if it
            // throws, the next call tries again.
            new ConsoleContextListener().contextInitialized(null);
            started = true;
        }
    }

    /** A browser session: its attributes live as long as the returned object. */
    public static HttpSession newSession() {
        // Outlives single calls because the handler closes over it; getAttribute of a name never
        // set gives null.
        final Map<String, Object> attributes = new HashMap<String, Object>();
        final String id = "session-" + System.nanoTime();
        return (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
                new Class<?>[] { HttpSession.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.equals("getAttribute")) {
                            return attributes.get(args[0]);
                        } else if (name.equals("setAttribute")) {
                            attributes.put((String) args[0], args[1]);
                        } else if (name.equals("removeAttribute")) {
                            attributes.remove(args[0]);
                        } else if (name.equals("getId")) {
                            return id;
                        }
                        // setAttribute, removeAttribute and every unlisted method return null; an
                        // unlisted method with a primitive return type, such as isNew, throws
                        // NullPointerException on unboxing.
                        return null;
                    }
                });
    }

    /** Binds a request of the given session to the servlet for calls on this thread. */
    public static <T extends AbstractRemoteServiceServlet> T bind(T servlet, final HttpSession session) throws Exception {
        // Each request the servlet reads gives this session, its id as the requested session id
        // and the server name localhost; anything else gives null.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.equals("getSession")) {
                            return session;
                        } else if (name.equals("getRequestedSessionId")) {
                            return session.getId();
                        } else if (name.equals("getServerName")) {
                            return "localhost";
                        }
                        return null;
                    }
                });
        // GWT's servlet keeps the current request in this private ThreadLocal and
        // getThreadLocalRequest reads it, so setting it stands in for the HTTP dispatch that would
        // fill it.
        Field field = AbstractRemoteServiceServlet.class.getDeclaredField("perThreadRequest");
        field.setAccessible(true);
        // A fresh ThreadLocal set only on the calling thread: the service sees the request only
        // from this thread, and binding the same servlet again replaces the earlier request.
        ThreadLocal<HttpServletRequest> perThreadRequest = new ThreadLocal<HttpServletRequest>();
        perThreadRequest.set(request);
        field.set(servlet, perThreadRequest);
        return servlet;
    }

    /**
     * A plain HTTP request of a new session to this console (http://localhost:8015) with the body
     * and the parameter names and values given.
     */
    public static HttpServletRequest httpRequest(String body, String... nameValues) {
        return httpRequest(null, body, nameValues);
    }

    /** The same request, of the session given, or of a new session on each call when it is null. */
    public static HttpServletRequest httpRequest(final HttpSession session, String body, String... nameValues) {
        final Map<String, String> parameters = new HashMap<String, String>();
        // Names and values alternate, e.g. ("Action", "ListSites", "SiteId", "7") gives
        // Action=ListSites and SiteId=7; a repeated name keeps its last value, and an odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nameValues.length; i += 2) {
            parameters.put(nameValues[i], nameValues[i + 1]);
        }
        // One reader for the whole request, so the body can be read only once; an empty body is at
        // its end at once.
        final BufferedReader reader = new BufferedReader(new StringReader(body));
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.equals("getParameter")) {
                            return parameters.get(args[0]);
                        } else if (name.equals("getReader")) {
                            return reader;
                        } else if (name.equals("getSession")) {
                            // With a null session each getSession call makes a new empty one, so
                            // attributes set during one call are gone at the next.
                            return session != null ? session : newSession();
                        } else if (name.equals("getScheme")) {
                            return "http";
                        } else if (name.equals("getServerName")) {
                            return "localhost";
                        } else if (name.equals("getServerPort")) {
                            return 8015;
                        }
                        return null;
                    }
                });
    }

    /** A response whose page, or "error " and the status sent as an error, is written to out. */
    public static HttpServletResponse httpResponse(final StringWriter out) {
        return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
                new Class<?>[] { HttpServletResponse.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getWriter")) {
                            return new PrintWriter(out);
                        } else if (method.getName().equals("sendError")) {
                            // The status is written as text, e.g. "error 403", so a test finds
                            // errors in the same output as pages; a message argument is dropped.
                            out.write("error " + args[0]);
                        }
                        return null;
                    }
                });
    }

    /** A session signed in with the stand-in's user, as the login form does it. */
    public static HttpSession signedInSession() throws Exception {
        startWebApplication();
        HttpSession session = newSession();
        // Signs in through the real login service bound to this session, so whatever it keeps on
        // sign-in stays in the session; scheme, host and port match those of httpRequest.
        bind(new EdgeLoginServiceImpl(), session).login(StandInSettings.getUser(), StandInSettings.getPassword(), "", "localhost", "http", 8015);
        return session;
    }

    /** The activity log entries whose message holds the text, as the Log tab lists them. */
    public static List<ActivityLog> activityLog(HttpSession session, String messagePart) throws Exception {
        LogFilter filter = new LogFilter();
        filter.setMessage(messagePart);
        // Only the message filter is set and the paging config is default, so the list is just the
        // page of matches that config returns.
        return bind(new LogServiceImpl(), session).getLogList(new LogPagingConfig(), filter).getData();
    }

    /** The configuration that web.xml gives the named servlet: its init parameters. */
    public static ServletConfig configFromWebXml(final String servletName) throws Exception {
        // Both paths are relative to the working directory, so the test must run from the module
        // root.
        final Map<String, String> parameters = new HashMap<String, String>();
        NodeList servlets = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/webapp/WEB-INF/web.xml")).getElementsByTagName("servlet");
        for (int i = 0; i < servlets.getLength(); i++) {
            Element servlet = (Element) servlets.item(i);
            // Compares with the first servlet-name of each servlet element after trimming; a name
            // with no entry leaves the map empty, and entries repeating one name merge, a later
            // value winning.
            if (servletName.equals(servlet.getElementsByTagName("servlet-name").item(0).getTextContent().trim())) {
                NodeList params = servlet.getElementsByTagName("init-param");
                for (int j = 0; j < params.getLength(); j++) {
                    Element param = (Element) params.item(j);
                    parameters.put(param.getElementsByTagName("param-name").item(0).getTextContent().trim(),
                            param.getElementsByTagName("param-value").item(0).getTextContent().trim());
                }
            }
        }
        final ServletContext context = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
                new Class<?>[] { ServletContext.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // getRealPath maps a web path under src/main/webapp, e.g. "/WEB-INF/x" to
                        // src/main/webapp/WEB-INF/x; every other context call gives null.
                        return method.getName().equals("getRealPath") ? new File("src/main/webapp", (String) args[0]).getPath() : null;
                    }
                });
        // Only three methods answer; getInitParameterNames gives null rather than an enumeration.
        return (ServletConfig) Proxy.newProxyInstance(ServletConfig.class.getClassLoader(),
                new Class<?>[] { ServletConfig.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.equals("getInitParameter")) {
                            return parameters.get(args[0]);
                        } else if (name.equals("getServletName")) {
                            return servletName;
                        } else if (name.equals("getServletContext")) {
                            return context;
                        }
                        return null;
                    }
                });
    }
}
