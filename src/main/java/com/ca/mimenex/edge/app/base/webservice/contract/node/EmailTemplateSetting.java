/*
 * Holds one e-mail template (sender, recipients, subject, body, an HTML flag and a feature id)
 * with value equality over all six fields. EmailServerSetting copies it field by field in its
 * clone and compares it in its equals.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class EmailTemplateSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	private int feature_Id;
	private String from_addrs;
	private short html_flag;
	private String recipients;
	private String subject;

	public EmailTemplateSetting() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getFeature_Id() {
		return feature_Id;
	}

	public void setFeature_Id(int feature_Id) {
		this.feature_Id = feature_Id;
	}

	public String getFrom_addrs() {
		return from_addrs;
	}

	public void setFrom_addrs(String from_addrs) {
		this.from_addrs = from_addrs;
	}

	public short getHtml_flag() {
		return html_flag;
	}

	public void setHtml_flag(short html_flag) {
		this.html_flag = html_flag;
	}

	public String getRecipients() {
		return recipients;
	}

	public void setRecipients(String recipients) {
		this.recipients = recipients;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof EmailTemplateSetting)) {
			return false;
		}
		EmailTemplateSetting other = (EmailTemplateSetting) obj;
		// Primitives are compared with ==, and strings go through same so that null matches null.
		return feature_Id == other.feature_Id && html_flag == other.html_flag && same(content, other.content)
				&& same(from_addrs, other.from_addrs) && same(recipients, other.recipients) && same(subject, other.subject);
	}

	@Override
	public int hashCode() {
		// feature_Id takes part in equals, so equal templates always share this hash. Templates
		// with the same feature id but different text collide and are then told apart by equals.
		return feature_Id;
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
