package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.server.servlet.ConsoleContextListener;
import com.google.gwt.user.server.rpc.AbstractRemoteServiceServlet;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Runs the console's servlets in a test as the web application does: the context listener has
 * started, and each call is served for a request of one browser session.
 */
public final class ServletTestSupport {

    private static boolean started;

    private ServletTestSupport() {
    }

    public static synchronized void startWebApplication() {
        if (!started) {
            new ConsoleContextListener().contextInitialized(null);
            started = true;
        }
    }

    /** A browser session: its attributes live as long as the returned object. */
    public static HttpSession newSession() {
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
                        return null;
                    }
                });
    }

    /** Binds a request of the given session to the servlet for calls on this thread. */
    public static <T extends AbstractRemoteServiceServlet> T bind(T servlet, final HttpSession session) throws Exception {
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
        Field field = AbstractRemoteServiceServlet.class.getDeclaredField("perThreadRequest");
        field.setAccessible(true);
        ThreadLocal<HttpServletRequest> perThreadRequest = new ThreadLocal<HttpServletRequest>();
        perThreadRequest.set(request);
        field.set(servlet, perThreadRequest);
        return servlet;
    }

    /** A session signed in with the stand-in's user, as the login form does it. */
    public static HttpSession signedInSession() throws Exception {
        startWebApplication();
        HttpSession session = newSession();
        bind(new EdgeLoginServiceImpl(), session).login("admin", "Stand-In-1", "", "localhost", "http", 8015);
        return session;
    }
}
