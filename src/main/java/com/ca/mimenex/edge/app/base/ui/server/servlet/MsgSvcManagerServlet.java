/*
 * Serves a small HTML site-management UI from one servlet. Each GET or POST names an Action
 * parameter, and doRequest maps it through a static HandlerRegistry to a handler; any exception a
 * handler throws ends on an error page. Handlers reach the site web service through
 * getConsoleConnection, build their body as HTML strings and drop it into the shared page template
 * by replacing the title and content placeholders. Pages whose forms change sites embed a
 * per-session token from getRequestTokenHtml, and the handlers that apply those changes check it
 * with hasRequestToken before acting. The handler map and the menu are filled once, in the static
 * initializer at the end of the class.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet;

import com.ca.mimenex.edge.app.base.ui.server.webservice.WebServiceClientCache;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.IEdgeService;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GenerateGatewayRegStrParam;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Servlet for site management UI of Message Service Manager application.
 */
public class MsgSvcManagerServlet extends HttpServlet {    
	private static final long serialVersionUID = -4779125678128763572L;
	
	private static Logger logger = Logger.getLogger( MsgSvcManagerServlet.class );
	/**
	 * Shared by every request. It is filled only in the static initializer below and only read
	 * afterwards, through doRequest.
	 */
	private static HandlerRegistry handlerRegistry = new HandlerRegistry();
	/**
	 * Rendered in list order into the left column of every page by getMenuHtml, so the order of
	 * the add calls in the static initializer is the display order.
	 */
	private static List<MenuItem> menu = new ArrayList<MenuItem>();
	
	/**
	 * Callers fill these markers with String.replace, which replaces every occurrence, so each
	 * marker must appear in the template only where its text belongs.
	 */
	private static final String PLACEHOLDER_TITLE = "$TITLE";
	private static final String PLACEHOLDER_CONTENT = "$CONTENT";
	/**
	 * Used both as the session attribute name and as the hidden form field name, so the posted
	 * parameter can be compared directly with the stored value.
	 */
	private static final String REQUEST_TOKEN = "RequestToken";
    
    /**
	 * Defines the set of all actions.
	 */
	public enum Action {
		/**
		 * Constants travel in links and hidden fields under their names, for example
		 * Action=UpdateSiteUI, and are read back through fromString, so renaming a constant
		 * changes the URLs the pages produce and accept.
		 */
		HomeUI, ListSitesUI, ListSites,
		ShowSiteInfo,     
        CreateSiteUI, CreateSite,
        UpdateSiteUI, UpdateSite,
        DeleteSite,
        GenRegStrUI, GenRegStr,
        RegGatewayHostUI, RegGatewayHost;
		
		/**
    	 * Looks up the Action by string name.
    	 */
    	public static Action fromString( String actionString )
    	{
    		// A linear, case-insensitive scan: "listsites" yields ListSites. A null or unmatched
    		// string yields null, because equalsIgnoreCase(null) is false for every constant.
    		for ( Action value : values() )
    		{
    			if ( value.name().equalsIgnoreCase( actionString ) )
				{
					return value;
				}
    		}
    		
    		return null;
    	}
	}
	
	/**
	 * Generic HTTP request handler interface.
	 */
	public interface IActionHandler {
		/**
		 * handles an HTTP request.
		 */
		public abstract void handle( HttpServletRequest request, HttpServletResponse response ) 
			throws Exception;
	}
	
	/**
	 * Represents an item in a menu.
	 */
	static class MenuItem {
		/**
		 * Inserted into the menu link as given, without escaping, so it is written as HTML.
		 */
		private String name;
		private Action action;
		
		/**
		 * Constructor.
		 * @param name the name of the menu item
		 * @param action the action the menu item is linked to
		 */
		public MenuItem( String name, Action action ) {
			this.name = name;
			this.action = action;
		}
		
		/**
		 * Gets the name of the menu item.
		 */
		public String getName() {
			return name;
		}
		
		/**
		 * Gets the action the menu item is linked to.
		 */
		public Action getAction() {
			return action;
		}
	} // class MenuItem
	
	/**
	 * Stores the mapping from an action to its handler.
	 */
	public static class HandlerRegistry {
		/**
		 * One handler per action. Registering an action a second time replaces the earlier
		 * handler, because put overwrites the key.
		 */
		private Map<Action, IActionHandler> handlerMap;
		
		/**
		 * Constructor.
		 */
		public HandlerRegistry() {
			handlerMap = new HashMap<Action, IActionHandler>();
		}
		
		/**
		 * Register an action handler.
		 * @param action the action
		 * @param handler the action handler
		 */
		public void registerHandler( Action action, IActionHandler handler ) {
			handlerMap.put( action, handler );
		}
		
		public IActionHandler getHandler( Action action ) {
			// Returns null for an action that has no registered handler; doRequest turns that into
			// an error page.
			return handlerMap.get( action );
		}
	} // class HandlerRegistry
	
	protected void doGet( HttpServletRequest request, HttpServletResponse response ) 
	{		
		// GET and POST share one path, so an action can be named in the query string of a link or
		// in a field of a posted form.
		doRequest( request, response );
	}
	
	protected void doPost( HttpServletRequest request, HttpServletResponse response ) 
	{		
		doRequest( request, response );
	}
	
	private void doRequest( HttpServletRequest request, HttpServletResponse response ) {
		// getParameter reads from the query string and, for a form post, from the body alike.
		String actionString = request.getParameter( "Action" );
		// A missing or whitespace-only value such as "  " falls back to the home page instead of
		// an error.
		if( actionString == null || actionString.trim().isEmpty() ) {
			actionString = Action.HomeUI.toString();
		}
		
		// Unmatched names, in any letter case, get an error page that shows the raw text from the
		// request.
		Action action = Action.fromString( actionString );
		if( action == null ) {
			outputErrorPage( response, "Unknown action: '" + actionString + "'." );
			return;
		}
		
		// A name that matches a constant but has no registered handler also ends here.
		IActionHandler handler = handlerRegistry.getHandler( action );
		if( handler == null ) {
			outputErrorPage( response, "No handler can be found for action '" + actionString + "'." );
			return;
		}
		
		try {
			// Handlers catch some failures themselves and write their own error pages. Anything
			// they let through, such as a failed service call, is logged and reported here.
			handler.handle( request, response );
		}
		catch( Exception e ) {
			// Uses the matched constant, not the raw text, so "listsites" is reported as
			// ListSites.
			String message = "Error occured when processing action '" + action + "'.";
			logger.error( message, e );
			outputErrorPage( response, message ); 
		}
	} // doRequest()	
		
	/**
	 * This method writes an error page to the calling response.
	 * @param response the HTTP response
	 * @param message the message to output
	 */
	private static void outputErrorPage( HttpServletResponse response, String message ) 
	{
		// A failure while writing is only logged, so the client may receive an empty or partial
		// response.
		try {
			PrintWriter writer = response.getWriter();
			
			// The template carries the full menu, so even error pages keep the navigation links.
			String html = getPageTemplate();
			html = html.replace( PLACEHOLDER_TITLE, "Error" );
			// The message can contain the raw Action text from the request, so it is escaped
			// before it becomes page content.
			html = html.replace( PLACEHOLDER_CONTENT, makeHtmlSafeString(message) );
			
			writer.print( html );
		}
		catch ( Exception e )
		{
			logger.error( "Error outputting error page.", e );
		}
	}
	
	/**
	 * Makes a string HTML safe.
	 * Note: the orders of replacing ampersands, less-thans and great-thans are critical.
	 */
	private static String makeHtmlSafeString( String string )
	{
		String safeStr = string;
		// Ampersands must go first. Otherwise "a<b" would become "a&lt;b" and then "a&amp;lt;b",
		// because the later pass would escape the ampersand that the entity itself introduced.
		safeStr = safeStr.replace( "&", "&amp;" );
		safeStr = safeStr.replace( "<", "&lt;" );
		safeStr = safeStr.replace( ">", "&gt;" );
		// Quotes are left as they are. UpdateSiteUIHandler escapes them separately where text
		// lands inside an attribute value.
		return safeStr;
	}
	
	/**
	 * Gets the HTML template for all pages.
	 * @return the HTML for the page
	 */
	private static String getPageTemplate()
	{
		// Built anew on each call, so every page reflects the current menu list.
		StringBuilder sb = new StringBuilder();
		sb.append( "<html>\n" );
		sb.append( "\t<head>\n" );
		sb.append( "\t\t<style>\n" );
		sb.append( "\t\tbody, div, p, th, td, li, input, textarea { font-size: 9pt; line-height: 140%; }\n" );
		sb.append( "\t\tbody { font-family: Arial; margin: 0 0 0 0; }\n" );
		sb.append( "\t\t.banner_bar { background: #39304A; font-size: 12pt; color: #ffffff; padding: 6 12; }\n" );
		sb.append( "\t\t.feature_list_block { padding: 15; }\n" );
		sb.append( "\t\t.content_block { padding: 15 20; }\n" );
		sb.append( "\t\t.menuitem { line-height: 180%; }\n" );
		sb.append( "\t\t.page_title { font-size: 12pt; font-weight: bold; color: #0000cc; }\n" );
		sb.append( "\t\t.table_header { background: #eeeeee; }\n" );
		sb.append( "\t\t</style>\n" );
		sb.append( "\t</head>\n" );
		sb.append( "\t<body>\n" );
		sb.append( "\n" );
		sb.append( "\t\t<table border=\"0\" width=\"100%\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\n" );
		sb.append( "\t\t\t<tr><td class=\"banner_bar\"><b>arcser<font color=\"#29BEA5\">v</font>e<sup>&copy;</sup> UDP</b>&nbsp;&nbsp;|&nbsp;&nbsp;<b>Message Service Manager</b></td></tr>\n" );
		sb.append( "\t\t\t<tr><td height=\"100%\">\n" );
		sb.append( "\t\t\t\t<table border=\"0\" width=\"100%\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\n" );
		sb.append( "\t\t\t\t\t<tr>\n" );
		// The menu HTML is fixed into the template before callers replace the placeholders.
		sb.append( "\t\t\t\t\t\t<td width=\"200\" valign=\"top\" class=\"feature_list_block\">" + getMenuHtml() + "</td>\n" );
		sb.append( "\t\t\t\t\t\t<td width=\"1\" bgcolor=\"#333333\"></td>\n" );
		sb.append( "\t\t\t\t\t\t<td valign=\"top\" class=\"content_block\">\n" );
		// Callers replace this title marker and the content marker below; content is inserted
		// verbatim, so handlers escape any data they place in it.
		sb.append( "\t\t\t\t\t\t\t<p class=\"page_title\">" + PLACEHOLDER_TITLE + "</p>\n" );
		sb.append( "\t\t\t\t\t\t\t<p>" + PLACEHOLDER_CONTENT + "</p>\n" );
		sb.append( "\t\t\t\t\t\t</td>\n" );
		sb.append( "\t\t\t\t\t</tr>\n" );
		sb.append( "\t\t\t\t</table>\n" );
		sb.append( "\t\t\t</td></tr>\n" );
		sb.append( "\t\t</table>\n" );
		sb.append( "\n" );
		sb.append( "\t</body>\n" );
		sb.append( "</html>\n" );
		
		return sb.toString();
	}
	
	/**
	 * Generates the menu HTML for all pages.
	 * @return the menu HTML
	 */
	private static String getMenuHtml()
	{
		StringBuilder sb = new StringBuilder();
		// Each item becomes a parameterless action link followed by a line break.
		for( MenuItem menuItem : menu )
		{
			sb.append( getActionLinkHtml(menuItem.getAction(), menuItem.getName(), null) );
			sb.append( "<br>\n" );
		}
		return sb.toString();
	}
	
	/**
	 * Creates an action link.
	 * @param action the action to take
	 * @param displayName the text to display
	 * @param paramString the parameters of the action link. null if no parameter needed.
	 * @return HTML of the action link
	 */
	private static String getActionLinkHtml( Action action, String displayName, String paramString )
	{
		// A null parameter string adds nothing, while a given one is joined with "&" after the
		// Action parameter.
		if( paramString == null ) {
			paramString = "";
		}
		else {
			paramString = "&" + paramString;
		}
		// For example, (UpdateSiteUI, "Update", "SiteId=7") gives the href
		// "MsgSvcMan?Action=UpdateSiteUI&SiteId=7".
		String href = "MsgSvcMan?Action=" + action + paramString;
		return getActionLinkHtml( href, displayName );
	}
    
    /**
	 * Creates an action link.
	 */
	private static String getActionLinkHtml( String href, String text )
	{		
		// Both href and text are inserted as given, with no escaping, so callers pass fixed
		// strings or values they have already escaped; the javascript: hrefs used for form buttons
		// rely on this.
		return "<a class=\"menuitem\" href=\"" + href + "\">" + text + "</a>";
	}
    
    /**
	 * Gets HTML to display between two action links.
	 */
	private static String getSeperatorHtml()
	{
		return "&nbsp;&nbsp;|&nbsp;&nbsp;";
	}
	
	/**
	 * Gets the connection to Mimenex UDP web service.
	 * @param request the HTTP request
	 * @return the connection
	 */
	private static IEdgeService getConsoleConnection( HttpServletRequest request ) 
	throws Exception
	{
		// The client is configured with the same scheme, host and port that the browser used for
		// this request.
		String protocol = request.getScheme();
		String hostname = request.getServerName();
		int port = request.getServerPort();
		
		HttpSession session = request.getSession();
		// A new cache object is created on each call around the current HTTP session, which
		// getSession creates if none exists.
		WebServiceClientCache clientCache = new WebServiceClientCache( session );
		clientCache.setCurrentHost( hostname );
		clientCache.setPort( port );
		clientCache.setProtocol( protocol );
		
		BaseWebServiceClientProxy client = clientCache.getWebServiceClient( IEdgeService.class );
		
		// The user is validated with the application's UUID before the service is handed out. Any
		// failure here or in building the client is thrown to the caller, which shows a connection
		// error page.
		String consoleUuid = CommonUtil.retrieveCurrentAppUUIDWithDecrypt(true);
		client.getBaseService().validateUserByUUID( consoleUuid );
		
		return (IEdgeService) client.getService();
	}
	
	/**
	 * Gets the hidden form field with the request token of the session, which the pages that change sites must send.
	 */
	private static String getRequestTokenHtml( HttpServletRequest request )
	{
		HttpSession session = request.getSession();
		// The token is created on first use and then reused for every form in the same session, so
		// several open pages all carry the same valid value.
		if( session.getAttribute( REQUEST_TOKEN ) == null ) {
			session.setAttribute( REQUEST_TOKEN, UUID.randomUUID().toString() );
		}
		return "<input type=\"hidden\" name=\"" + REQUEST_TOKEN + "\" value=\"" + session.getAttribute( REQUEST_TOKEN ) + "\">\n";
	}
	
	/**
	 * Tells whether the request sends the request token of its session, so it comes from a page of this servlet and not another site.
	 */
	private static boolean hasRequestToken( HttpServletRequest request )
	{
		// False when the session has no token yet, that is when no form page has been served in
		// this session, and also when the parameter is missing or differs.
		Object token = request.getSession().getAttribute( REQUEST_TOKEN );
		return token != null && token.equals( request.getParameter(REQUEST_TOKEN) );
	}
	
	//***************************************************************************************************************
	// Action Handlers
	//***************************************************************************************************************
	
	/**
	 * An abstract handler for actions.
	 */
	static abstract class BaseActionHandler implements IActionHandler 
	{
		
	}
	
	/**
	 * The home page.
	 */
	static class HomeUIHandler extends BaseActionHandler
	{
		@Override
		public void handle( HttpServletRequest request, HttpServletResponse response ) 
		throws Exception
		{
			// A fixed page; the text still goes through the escaping helper like any message.
			PrintWriter writer = response.getWriter();
			
			String html = getPageTemplate();
			html = html.replace( PLACEHOLDER_TITLE, "Home" );
			html = html.replace( PLACEHOLDER_CONTENT, makeHtmlSafeString("Runs ok.") );
			
			writer.print( html );
		}
	} // class HomeUIHandler
	
	/**
	 * The listing sites page.
	 */
	static class ListSitesHandler extends BaseActionHandler
	{
		@Override
		public void handle( HttpServletRequest request, HttpServletResponse response ) 
		throws Exception
		{
			IEdgeService service = null;
			// A connection failure is reported on its own error page and stops the handler before
			// any HTML is built.
			try {
				service = getConsoleConnection( request ); 
			}
			catch( Exception e ) {
				String message = "Error connecting to console web service.";
				logger.error( message, e );
				outputErrorPage( response, message ); 
				return;
			}
			
			// Any exception from the query is not caught here and reaches doRequest.
			List<SiteInfo> siteList = service.querySites( null );
			
			StringBuilder sb = new StringBuilder();
			sb.append( "<table width=\"100%\">\n" );
			sb.append( "<tr>\n" );
			sb.append( "<th width=\"50\" align=\"center\" class=\"table_header\">ID</th>\n" );
			sb.append( "<th width=\"200\" align=\"left\" class=\"table_header\">Name</th>\n" );
			sb.append( "<th width=\"80\" align=\"center\" class=\"table_header\">Gateway ID</th>\n" );
			sb.append( "<th align=\"left\" class=\"table_header\">Description</th>\n" );
			sb.append( "</tr>\n" );
			
			for( SiteInfo info : siteList )
			{
				sb.append( "<tr>\n" );
				// Record ids are numbers and are written raw. Names and descriptions pass through
				// String.valueOf, so a null shows as the text "null", and are then escaped.
				sb.append( "<td align=\"center\">" + info.getId().getRecordId() + "</td>\n" );
				// Each name links to ShowSiteInfo with the site's record id as the SiteId
				// parameter.
				sb.append( "<td align=\"left\"><a href=\"MsgSvcMan?Action=" + Action.ShowSiteInfo + "&SiteId=" + info.getId().getRecordId() + "\">" + makeHtmlSafeString(String.valueOf(info.getName())) + "</a></td>\n" );
				sb.append( "<td align=\"center\">" + info.getGatewayId().getRecordId() + "</td>\n" );
				sb.append( "<td align=\"left\">" + makeHtmlSafeString(String.valueOf(info.getDescription())) + "</td>\n" );
				sb.append( "</tr>\n" );
			}
			
			sb.append( "</table>\n" );
			sb.append( "<p>\n" );
			// The Add link opens the empty create form.
			sb.append( getActionLinkHtml(Action.CreateSiteUI, "Add", null) );
			sb.append( "</p>\n" );
			
			PrintWriter writer = response.getWriter();
			
			String html = getPageTemplate();
			html = html.replace( PLACEHOLDER_TITLE, "Sites" );
			html = html.replace( PLACEHOLDER_CONTENT, sb.toString() );
			
			writer.print( html );
		}
	} // class ListSitesHandler
	
	/**
	 * The page to create a site.
	 */
	static class CreateSiteUIHandler extends BaseActionHandler
	{
		@Override
		public void handle( HttpServletRequest request, HttpServletResponse response ) 
		throws Exception
		{
			IEdgeService service = null;
			try {
				// Connecting first means an unreachable service gives the error page instead of a
				// form that could not be saved.
				service = getConsoleConnection( request ); 
			}
			catch( Exception e ) {
				String message = "Error connecting to console web service.";
				logger.error( message, e );
				outputErrorPage( response, message ); 
				return;
			}
			
			service.querySites( null );
			
			StringBuilder sb = new StringBuilder();
			
			// The form posts Action=CreateSite, which dispatches to CreateSiteHandler, along with
			// the session token below.
			sb.append( "<form name=\"theForm\" action=\"MsgSvcMan\" method=\"post\">\n" );
			sb.append( "<input type=\"hidden\" name=\"Action\" value=\"" + Action.CreateSite + "\">\n" );
			sb.append( getRequestTokenHtml(request) );
			sb.append( "<table>\n" );
			sb.append( "<tr height=\"1\"><th></th><td width=\"10\"><td><td></td></tr>\n" );
			sb.append( "<tr><th align=\"left\">Name:</th><td><td><td><input name=\"SiteName\" type=\"text\" style=\"width: 500;\"></td></tr>\n" );
			sb.append( "<tr><th align=\"left\" valign=\"top\">Description:</th><td><td><td><textarea name=\"SiteDesc\" rows=\"5\" style=\"width: 500;\"></textarea></td></tr>\n" );
			sb.append( "</table>\n" );
			sb.append( "</form>\n" );
			
			sb.append( "<p>\n" );
			// The OK link submits the form named theForm through JavaScript, because the form
			// itself has no submit button.
			sb.append( getActionLinkHtml("javascript:theForm.submit();", "OK") );
			sb.append( getSeperatorHtml() );
			sb.append( getActionLinkHtml("javascript:history.back();", "Cancel") );
			sb.append( "</p>\n" );
			
			PrintWriter writer = response.getWriter();
			
			String html = getPageTemplate();
			html = html.replace( PLACEHOLDER_TITLE, "Add Site" );
			html = html.replace( PLACEHOLDER_CONTENT, sb.toString() );
			
			writer.print( html );
		}
	} // class CreateSiteUIHandler
	
	/**
	 * Creates a site from the submitted form.
	 */
	static class CreateSiteHandler extends BaseActionHandler
	{
		@Override
		public void handle( HttpServletRequest request, HttpServletResponse response ) 
		throws Exception
		{
			IEdgeService service = null;
			try {
				// The connection is made before the token check, so a connection failure takes
				// precedence in the error shown.
				service = getConsoleConnection( request ); 
			}
			catch( Exception e ) {
				String message = "Error connecting to console web service.";
				logger.error( message, e );
				outputErrorPage( response, message ); 
				return;
			}
			
			// Refuses a post that lacks this session's token, before any site is built or sent.
			if( !hasRequestToken(request) ) {
				outputErrorPage( response, "The site is not added: the request does not come from the Add Site page." );
				return;
			}
			
			try {
				SiteInfo siteInfo = new SiteInfo();
				// Missing form fields reach the site object as null.
				siteInfo.setName( request.getParameter("SiteName") );
				siteInfo.setDescription( request.getParameter("SiteDesc") );
				// Address and email are not on the form and are set to empty strings.
				siteInfo.setAddress( "" );
				siteInfo.setEmail( "" );
				// An empty site id: the name is already taken.
				if( service.createSite( siteInfo ).getRecordId() == 0 ) {
					outputErrorPage( response, "Error creating site: the site name is already used." );
					return;
				}
			}
			catch( Exception e ) {
				String message = "Error creating site.";
				logger.error( message, e );
				outputErrorPage( response, message ); 
				return;
			}
			
			// On success the page shows only an OK link back to the site list.
			StringBuilder sb = new StringBuilder();
			
			sb.append( "<p>\n" );
			sb.append( getActionLinkHtml(Action.ListSites, "OK", null) );
			sb.append( "</p>\n" );
			
			PrintWriter writer = response.getWriter();
			
			String html = getPageTemplate();
			html = html.replace( PLACEHOLDER_TITLE, "Add Site" );
			html = html.replace( PLACEHOLDER_CONTENT, sb.toString() );
			
			writer.print( html );
		}
	} // class CreateSiteHandler
	
	/**
	 * The page to show site info.
	 */
	static class ShowSiteInfoHandler extends BaseActionHandler
	{
		@Override
		public void handle( HttpServletRequest request, HttpServletResponse response ) 
		throws Exception
		{
			IEdgeService service = null;
			
			int siteRecId = 0;
			try {
				// A missing parameter makes parseInt throw NumberFormatException, as does text
				// like "abc"; both end on the invalid-id page before any connection is made.
				String idStr = request.getParameter( "SiteId" );
				siteRecId = Integer.parseInt( idStr );
			}
			catch( Exception e ) {
				String message = "Invalid site id.";
				logger.error( message, e );
				outputErrorPage( response, message );
				return; 
			}
			
			try {
				service = getConsoleConnection( request ); 
			}
			catch( Exception e ) {
				String message = "Error connecting to console web service.";
				logger.error( message, e );
				outputErrorPage( response, message ); 
				return;
			}
			
			// Exceptions from getSite are not caught here and reach doRequest.
			SiteInfo siteInfo = service.getSite( new SiteId(siteRecId) );
			
			StringBuilder sb = new StringBuilder();
			
			sb.append( "<table>\n" );
			sb.append( "<tr height=\"1\"><th></th><td width=\"10\"><td><td></td></tr>\n" );
			sb.append( "<tr><th align=\"left\">ID:</th><td><td><td>" + siteInfo.getId().getRecordId() + "</td></tr>\n" );
			sb.append( "<tr><th align=\"left\">Name:</th><td><td><td>" + makeHtmlSafeString(String.valueOf(siteInfo.getName())) + "</td></tr>\n" );
			sb.append( "<tr><th align=\"left\">Description:</th><td><td><td>" + makeHtmlSafeString(String.valueOf(siteInfo.getDescription())) + "</td></tr>\n" );
			sb.append( "<tr><th align=\"left\">Gateway:</th><td><td><td>" + siteInfo.getGatewayId().getRecordId() + "</td></tr>\n" );
			sb.append( "</table>\n" );
			
			// Deletion goes through a hidden POST form carrying the site id and the session token,
			// which ChangeSiteHandler checks.
			sb.append( "<form name=\"deleteForm\" action=\"MsgSvcMan\" method=\"post\">\n" );
			sb.append( "<input type=\"hidden\" name=\"Action\" value=\"" + Action.DeleteSite + "\">\n" );
			sb.append( "<input type=\"hidden\" name=\"SiteId\" value=\"" + siteInfo.getId().getRecordId() + "\">\n" );
			sb.append( getRequestTokenHtml(request) );
			sb.append( "</form>\n" );
			
			// Update and registration-string pages are plain GET links that carry only the site
			// id.
			String paramString = "SiteId=" + siteInfo.getId().getRecordId();
			sb.append( "<p>\n" );
			sb.append( getActionLinkHtml(Action.UpdateSiteUI, "Update", paramString) );
			sb.append( getSeperatorHtml() );
			// The browser asks for confirmation before the delete form is submitted.
			sb.append( getActionLinkHtml("javascript:if( confirm('Delete this site?') ) deleteForm.submit();", "Delete") );
			sb.append( getSeperatorHtml() );
			sb.append( getActionLinkHtml(Action.GenRegStrUI, "Generate Registration String", paramString) );
			sb.append( getSeperatorHtml() );
			sb.append( getActionLinkHtml("javascript:history.back();", "Back") );
			sb.append( "</p>\n" );
			
			PrintWriter writer = response.getWriter();
			
			String html = getPageTemplate();
			html = html.replace( PLACEHOLDER_TITLE, "Site: " + makeHtmlSafeString(String.valueOf(siteInfo.getName())) );
			html = html.replace( PLACEHOLDER_CONTENT, sb.toString() );
			
			writer.print( html );
		}
	} // class ShowSiteInfoHandler
	
	/**
	 * The page to update a site.
	 */
	static class UpdateSiteUIHandler extends BaseActionHandler
	{
		@Override
		public void handle( HttpServletRequest request, HttpServletResponse response ) 
		throws Exception
		{
			IEdgeService service = null;
			
			int siteRecId = 0;
			try {
				String idStr = request.getParameter( "SiteId" );
				siteRecId = Integer.parseInt( idStr );
			}
			catch( Exception e ) {
				String message = "Invalid site id.";
				logger.error( message, e );
				outputErrorPage( response, message );
				return; 
			}
			
			try {
				service = getConsoleConnection( request ); 
			}
			catch( Exception e ) {
				String message = "Error connecting to console web service.";
				logger.error( message, e );
				outputErrorPage( response, message ); 
				return;
			}
			
			SiteInfo siteInfo = service.getSite( new SiteId(siteRecId) );
			
			StringBuilder sb = new StringBuilder();
			
			// The name sits inside a quoted value attribute, so quotes are escaped too: A "B" & C
			// becomes A &quot;B&quot; &amp; C. A null name gives an empty field instead of the
			// text "null".
			String nameValue = siteInfo.getName() == null ? "" : makeHtmlSafeString(siteInfo.getName()).replace( "\"", "&quot;" );
			// The description is element text inside the textarea, so escaping ampersands and
			// angle brackets is enough there.
			String descValue = siteInfo.getDescription() == null ? "" : makeHtmlSafeString(siteInfo.getDescription());
			
			sb.append( "<form name=\"theForm\" action=\"MsgSvcMan\" method=\"post\">\n" );
			sb.append( "<input type=\"hidden\" name=\"Action\" value=\"" + Action.UpdateSite + "\">\n" );
			// The site id travels as a hidden field so that UpdateSiteHandler knows which site to
			// change.
			sb.append( "<input type=\"hidden\" name=\"SiteId\" value=\"" + siteInfo.getId().getRecordId() + "\">\n" );
			sb.append( getRequestTokenHtml(request) );
			sb.append( "<table>\n" );
			sb.append( "<tr height=\"1\"><th></th><td width=\"10\"><td><td></td></tr>\n" );
			sb.append( "<tr><th align=\"left\">ID:</th><td><td><td>" + siteInfo.getId().getRecordId() + "</td></tr>\n" );
			sb.append( "<tr><th align=\"left\">Name:</th><td><td><td><input name=\"SiteName\" type=\"text\" style=\"width: 500;\" value=\"" + nameValue + "\"></td></tr>\n" );
			sb.append( "<tr><th align=\"left\" valign=\"top\">Description:</th><td><td><td><textarea name=\"SiteDesc\" rows=\"5\" style=\"width: 500;\">" + descValue + "</textarea></td></tr>\n" );
			sb.append( "<tr><th align=\"left\">Gateway:</th><td><td><td>" + siteInfo.getGatewayId().getRecordId() + "</td></tr>\n" );
			sb.append( "</table>\n" );
			sb.append( "</form>\n" );
			
			sb.append( "<p>\n" );
			sb.append( getActionLinkHtml("javascript:theForm.submit();", "OK") );
			sb.append( getSeperatorHtml() );
			sb.append( getActionLinkHtml("javascript:history.back();", "Cancel") );
			sb.append( "</p>\n" );
			
			PrintWriter writer = response.getWriter();
			
			String html = getPageTemplate();
			html = html.replace( PLACEHOLDER_TITLE, "Update Site: " + makeHtmlSafeString(String.valueOf(siteInfo.getName())) );
			html = html.replace( PLACEHOLDER_CONTENT, sb.toString() );
			
			writer.print( html );
		}
	} // class UpdateSiteUIHandler
	
	/**
	 * Changes the site of the request through the site service, then links back to the sites;
	 * a request without the token that the site pages give is refused.
	 */
	static abstract class ChangeSiteHandler extends BaseActionHandler
	{
		/**
		 * Shown as the page title after a successful change.
		 */
		private String title;
		
		ChangeSiteHandler( String title ) {
			this.title = title;
		}
		
		/**
		 * Subclasses perform the actual service call; exceptions they throw reach doRequest.
		 */
		protected abstract void change( IEdgeService service, SiteId siteId, HttpServletRequest request ) throws Exception;
		
		@Override
		public void handle( HttpServletRequest request, HttpServletResponse response ) 
		throws Exception
		{
			// The token is checked first, so a refused request neither parses the id nor connects.
			if( !hasRequestToken(request) ) {
				outputErrorPage( response, "The site is not changed: the request does not come from the site pages." );
				return;
			}
			// A wrong site id or a failed call ends on the error page of doRequest.
			SiteId siteId = new SiteId( Integer.parseInt(request.getParameter("SiteId")) );
			// A fresh connection is obtained for the change. Failures are not caught here, unlike
			// in the page handlers above.
			change( getConsoleConnection(request), siteId, request );
			
			PrintWriter writer = response.getWriter();
			
			String html = getPageTemplate();
			html = html.replace( PLACEHOLDER_TITLE, title );
			// The result page holds only an OK link back to the site list.
			html = html.replace( PLACEHOLDER_CONTENT, "<p>\n" + getActionLinkHtml(Action.ListSites, "OK", null) + "</p>\n" );
			
			writer.print( html );
		}
	} // class ChangeSiteHandler
	
	/**
	 * Updates a site: the "OK" of the update page; a name or description given replaces the site's.
	 */
	static class UpdateSiteHandler extends ChangeSiteHandler
	{
		UpdateSiteHandler() {
			super( "Update Site" );
		}
		
		@Override
		protected void change( IEdgeService service, SiteId siteId, HttpServletRequest request ) throws Exception
		{
			// The stored site is read first, so fields the form does not send keep their current
			// values.
			SiteInfo siteInfo = service.getSite( siteId );
			// A parameter that is absent keeps the stored value, while one submitted empty
			// replaces it with an empty string.
			if( request.getParameter("SiteName") != null ) {
				siteInfo.setName( request.getParameter("SiteName") );
			}
			if( request.getParameter("SiteDesc") != null ) {
				siteInfo.setDescription( request.getParameter("SiteDesc") );
			}
			service.updateSite( siteId, siteInfo );
		}
	} // class UpdateSiteHandler
	
	/**
	 * Deletes a site.
	 */
	static class DeleteSiteHandler extends ChangeSiteHandler
	{
		DeleteSiteHandler() {
			super( "Delete Site" );
		}
		
		@Override
		protected void change( IEdgeService service, SiteId siteId, HttpServletRequest request ) throws Exception
		{
			// Only the id is used; other request parameters are ignored.
			service.deleteSite( siteId );
		}
	} // class DeleteSiteHandler
	
	/**
	 * The page to generate the gateway registration string.
	 */
	static class GenRegStrUIHandler extends BaseActionHandler
	{
		@Override
		public void handle( HttpServletRequest request, HttpServletResponse response ) 
		throws Exception
		{
			IEdgeService service = null;
			
			int siteRecId = 0;
			try {
				String idStr = request.getParameter( "SiteId" );
				siteRecId = Integer.parseInt( idStr );
			}
			catch( Exception e ) {
				String message = "Invalid site id.";
				logger.error( message, e );
				outputErrorPage( response, message );
				return; 
			}
			
			try {
				service = getConsoleConnection( request ); 
			}
			catch( Exception e ) {
				String message = "Error connecting to console web service.";
				logger.error( message, e );
				outputErrorPage( response, message ); 
				return;
			}
			
			// The registration string is tied to the gateway of the site named in the request.
			SiteInfo siteInfo = service.getSite( new SiteId(siteRecId) );
			GenerateGatewayRegStrParam param = new GenerateGatewayRegStrParam();
			// The host, port and scheme of this request are passed in as the registration server's
			// address.
			param.setRegSvrHostName( request.getServerName() );
			param.setRegSvrPort( request.getServerPort() );
			param.setRegSvrProtocol( request.getScheme() );
			param.setGatewayId( siteInfo.getGatewayId() );
			String regStr = service.generateGatewayRegistrationString( param );
			
			StringBuilder sb = new StringBuilder();
			
			sb.append( "<p>\n" );
			// The returned string is escaped before display, like any other service data.
			sb.append( makeHtmlSafeString(regStr) + "\n" );
			sb.append( "</p>\n" );
			
			sb.append( "<p>\n" );
			sb.append( getActionLinkHtml("javascript:history.back();", "Back") );
			sb.append( "</p>\n" );
			
			PrintWriter writer = response.getWriter();
			
			String html = getPageTemplate();
			html = html.replace( PLACEHOLDER_TITLE, "Renerate Registration String for Site: " + makeHtmlSafeString(String.valueOf(siteInfo.getName())) );
			html = html.replace( PLACEHOLDER_CONTENT, sb.toString() );
			
			writer.print( html );
		}
	} // class GenRegStrUIHandler
	
	/**
	 * The page to register gateway host.
	 */
	static class RegGatewayHostUIHandler extends BaseActionHandler
	{
		@Override
		public void handle( HttpServletRequest request, HttpServletResponse response ) 
		throws Exception
		{
			// A fixed page, built in the same way as the home page.
			PrintWriter writer = response.getWriter();
			
			String html = getPageTemplate();
			html = html.replace( PLACEHOLDER_TITLE, "Register Gateway Host" );
			html = html.replace( PLACEHOLDER_CONTENT, makeHtmlSafeString("Runs ok.") );
			
			writer.print( html );
		}
	} // class RegGatewayHostUIHandler
    
    static {
    	// registers action handlers
    	handlerRegistry.registerHandler( Action.HomeUI, new HomeUIHandler() );
    	// Runs once when the class loads. Java runs static initializers in textual order, so the
    	// handler registry and menu fields declared above already exist when this block runs.
    	handlerRegistry.registerHandler( Action.ListSites, new ListSitesHandler() );
        handlerRegistry.registerHandler( Action.CreateSiteUI, new CreateSiteUIHandler() );
        handlerRegistry.registerHandler( Action.CreateSite, new CreateSiteHandler() );
        handlerRegistry.registerHandler( Action.ShowSiteInfo, new ShowSiteInfoHandler() );
        handlerRegistry.registerHandler( Action.UpdateSiteUI, new UpdateSiteUIHandler() );
        handlerRegistry.registerHandler( Action.UpdateSite, new UpdateSiteHandler() );
        handlerRegistry.registerHandler( Action.DeleteSite, new DeleteSiteHandler() );
        handlerRegistry.registerHandler( Action.GenRegStrUI, new GenRegStrUIHandler() );
        handlerRegistry.registerHandler( Action.RegGatewayHostUI, new RegGatewayHostUIHandler() );
        
        // sets up menu
        menu.add( new MenuItem("Home",Action.HomeUI) );
        // Menu items render in this order; each one links to its action with no extra parameters.
        menu.add( new MenuItem("Sites",Action.ListSites) );
        menu.add( new MenuItem("Register Gateway Host",Action.RegGatewayHostUI) );
    }
}
