/*
 * A node filter carrying one bit mask; the mask is an Integer, so it can be null as well as 0.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

public class BitmapFilter extends NodeFilter {
	private static final long serialVersionUID = 1L;
	private Integer bitmap;

	public BitmapFilter() {
	}

	public Integer getBitmap() {
		return bitmap;
	}

	public void setBitmap(Integer bitmap) {
		this.bitmap = bitmap;
	}
}
