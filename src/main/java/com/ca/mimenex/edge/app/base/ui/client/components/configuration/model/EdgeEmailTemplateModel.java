/*
 * Client-side model of an email template. Feature id, subject, content, sender and the HTML flag
 * live in the BaseModelData map, while recipients live in a separate public list. The model
 * converts to and from EmailTemplateSetting, where recipients form one semicolon-separated string.
 * contentEqualsOther compares templates for changes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;
import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.ArrayList;

public class EdgeEmailTemplateModel extends BaseModelData{
	private static final long serialVersionUID = 3989486819932803232L;

	/**
	 * A new model starts in HTML format. A model whose key has been removed reads as false.
	 */
	public EdgeEmailTemplateModel() {
		setEnableHTMLFormat(true);
	}

	/**
	 * Compares the HTML flag, then content, sender and subject ignoring case, then the recipient
	 * lists.
	 */
	public boolean contentEqualsOther(Object obj) {
		if (obj == null)
			return false;

		if (obj instanceof EdgeEmailTemplateModel) {
			EdgeEmailTemplateModel temp = (EdgeEmailTemplateModel) obj;
			return getEnableHTMLFormat() == temp.getEnableHTMLFormat()
					&& stringsAreEqualIgnoreCase(getContent(), temp.getContent())
					&& stringsAreEqualIgnoreCase(getFromAddress(), temp.getFromAddress())
					&& stringsAreEqualIgnoreCase(getSubject(), temp.getSubject())
					&& recipientsEqual(temp.Recipients);
		} else {
			return false;
		}
	}
	
	private boolean stringsAreEqualIgnoreCase(String source, String dest) {
		if (source == null) {
			if (dest == null) {
				return true;
			}
			return false;
		} else {
			return source.equalsIgnoreCase(dest);
		}
	}
	
	/**
	 * Both lists null counts as equal, and only one null as unequal. Sizes must match, and then
	 * each of this list's entries must occur, ignoring case, somewhere in right. Order does not
	 * matter, and occurrences are not counted.
	 */
	private boolean recipientsEqual(ArrayList<String> right) {
		if (this.Recipients == null && right == null) {
			return true;
		} else if (this.Recipients == null || right == null) {
			return false;
		}

		if (this.Recipients.size() != right.size()) {
			return false;
		}

		for (int i = 0; i < this.Recipients.size(); i++) {
			boolean found = false;
			String r = this.Recipients.get(i);
			for (int m = 0; m < right.size(); m++) {
				if (right.get(m).equalsIgnoreCase(r)) {
					found = true;
					break;
				}
			}
			if (!found) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Kept outside the property map, so get and set do not reach it. Callers read and assign it
	 * directly.
	 */
	public ArrayList<String> Recipients; 
	
	public Integer getFeatureId() {
		Object o = get("featureId");
		return ((Integer) (o != null ? o : 0));
	}
	
	public void setFeatureId(Integer featureId){
		set("featureId", featureId);
	}

	public String getSubject(){
		Object o = get("subject");
		return (String) (o != null ? o : "");
	}
	
	public void setSubject(String subject){
		set("subject", subject);
	}
	
	public String getContent(){
		Object o = get("content");
		return (String) (o != null ? o : "");
	}
	
	public void setContent(String content){
		set("content", content);
	}
	
	public String getFromAddress(){
		Object o = get("fromAddress");
		return (String) (o != null ? o : "");
	}
	
	public void setFromAddress(String fromAddress){
		set("fromAddress", fromAddress);
	}
	
	public Boolean getEnableHTMLFormat(){
		Object o = get("enableHTMLFormat");
		return ((Boolean) (o != null ? o : false));
	}
	
	public void setEnableHTMLFormat(Boolean b){
		set("enableHTMLFormat", b);
	}
	

	/**
	 * Copies feature id, subject, sender and HTML flag, and joins recipients with ";" and no
	 * trailing separator. For example, [a, b] becomes "a;b". A null or empty list gives an empty
	 * string.
	 */
	public EmailTemplateSetting toEmailTemplateSetting(){
		EmailTemplateSetting setting = new EmailTemplateSetting();
		
		setting.setFeature_Id(getFeatureId());
		setting.setSubject(getSubject());
		setting.setFrom_addrs(getFromAddress());
		
		StringBuilder recipientsAddresss = new StringBuilder();
		if(Recipients != null && Recipients.size()>0)
		{
			int i =0 ;
			for(i=0;i<(Recipients.size() - 1);i++)
				recipientsAddresss.append(Recipients.get(i)+";");		
			recipientsAddresss.append(Recipients.get(Recipients.size()-1));
		}
		setting.setRecipients(recipientsAddresss.toString());	
		setting.setHtml_flag((short)(getEnableHTMLFormat()?1:0));
		
		return setting;
	}
	
	/**
	 * A null setting leaves the model unchanged. HTML format is on only when the flag is exactly
	 * 1. The recipient list is always replaced with a new list, never null.
	 */
	public void loadEmailTemplateSetting(EmailTemplateSetting setting){
		if(setting == null)
			return;
		
		setFeatureId(setting.getFeature_Id());
		setSubject(setting.getSubject());
		setFromAddress(setting.getFrom_addrs());
		setEnableHTMLFormat(setting.getHtml_flag() == 1);
		Recipients = recipientsStringToList(setting.getRecipients());
	}
	
	/**
	 * Null or whitespace-only input gives an empty list. Otherwise the string is split on ";" and
	 * each piece trimmed. Trailing empty pieces are dropped by split, so " a ; b;" gives [a, b],
	 * but "a;;b" keeps an empty middle entry.
	 */
	public static ArrayList<String> recipientsStringToList(String allRecipients){
		ArrayList<String> recipientList = new ArrayList<String>();
		if(allRecipients != null ){
			if(allRecipients!=null && allRecipients.trim().length()>0){
				String[] r = allRecipients.split(";");
				if(r!=null){
					for(int i=0;i<r.length;i++)
						recipientList.add(r[i].trim());
				}
			}			
		}
		return recipientList;
	}
	
}
