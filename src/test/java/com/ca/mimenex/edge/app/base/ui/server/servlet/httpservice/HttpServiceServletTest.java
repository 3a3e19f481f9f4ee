package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice;

import static org.junit.Assert.assertEquals;

import com.ca.mimenex.edge.app.base.ui.server.ServletTestSupport;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.GetUpdateInfoResponse;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.returncodes.GeneralReturnCode;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXB;

import org.junit.Test;

/** J14: a gateway asks the console's HTTP service for its update information. */
public class HttpServiceServletTest {

    @Test
    public void getUpdateInfoAnswersWithTheConsoleVersion() throws Exception {
        ServletTestSupport.startWebApplication();
        String body = "<getUpdateInfoRequest><gatewayVersion><majorVersion>6</majorVersion><minorVersion>5</minorVersion>"
                + "<buildNumber>4175</buildNumber><updateVersion>2</updateVersion><updateBuildNumber>9</updateBuildNumber>"
                + "</gatewayVersion></getUpdateInfoRequest>";
        StringWriter out = new StringWriter();

        new HttpServiceServlet().doPost(request("GetUpdateInfo", body), response(out));

        GetUpdateInfoResponse answer = JAXB.unmarshal(new StringReader(out.toString()), GetUpdateInfoResponse.class);
        assertEquals(GeneralReturnCode.OK.getCode(), answer.getReturnCode().getSpecificReturnCode());
        assertEquals(6, answer.getConsoleVersion().getMajorVersion());
        assertEquals(4175, answer.getConsoleVersion().getBuildNumber());
    }

    private static HttpServletRequest request(final String action, String body) {
        final BufferedReader reader = new BufferedReader(new StringReader(body));
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.equals("getParameter")) {
                            return "Action".equals(args[0]) ? action : null;
                        } else if (name.equals("getReader")) {
                            return reader;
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
    }

    private static HttpServletResponse response(final StringWriter out) {
        return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
                new Class<?>[] { HttpServletResponse.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getWriter")) {
                            return new PrintWriter(out);
                        } else if (method.getName().equals("sendError")) {
                            out.write("error " + args[0]);
                        }
                        return null;
                    }
                });
    }
}
