package com.ca.mimenex.edge.app.base.ui.server.servlet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ca.mimenex.edge.app.base.ui.server.ServletTestSupport;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/** J14: the gateway pages of /MsgSvcMan add, update and delete a site and give its gateway's registration string. */
public class MsgSvcManagerServletTest {

    @Test
    public void siteIsAddedGivenItsRegistrationStringUpdatedAndDeleted() throws Exception {
        ServletTestSupport.startWebApplication();
        String siteName = "Site " + System.nanoTime();
        page("Action", "CreateSite", "SiteName", siteName, "SiteDesc", "first");
        Matcher row = Pattern.compile("SiteId=(\\d+)\">" + siteName + "<").matcher(page("Action", "ListSites"));
        assertTrue(row.find());
        String siteId = row.group(1);

        assertTrue(page("Action", "GenRegStrUI", "SiteId", siteId).contains("console=http://localhost:8015;site=" + siteName + ";gateway="));
        page("Action", "UpdateSite", "SiteId", siteId, "SiteDesc", "second");
        assertTrue(page("Action", "ShowSiteInfo", "SiteId", siteId).contains("second"));
        page("Action", "DeleteSite", "SiteId", siteId);
        assertFalse(page("Action", "ListSites").contains(siteName));
    }

    /** The page that the servlet answers to a request with the given parameter names and values. */
    private static String page(String... nameValues) {
        final Map<String, String> parameters = new HashMap<String, String>();
        for (int i = 0; i < nameValues.length; i += 2) {
            parameters.put(nameValues[i], nameValues[i + 1]);
        }
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.equals("getParameter")) {
                            return parameters.get(args[0]);
                        } else if (name.equals("getSession")) {
                            return ServletTestSupport.newSession();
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
        final StringWriter out = new StringWriter();
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
                new Class<?>[] { HttpServletResponse.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getWriter") ? new PrintWriter(out) : null;
                    }
                });
        new MsgSvcManagerServlet().doGet(request, response);
        return out.toString();
    }
}
