/*
 * Wraps a list of ArchiveSourceItem entries that starts as an empty ArrayList; the getter returns
 * the live list, so callers add entries through it.
 */
package com.ca.arcflash.webservice.data.archive2tape;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Archive2TapeSource implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ArchiveSourceItem> sourceItems = new ArrayList<ArchiveSourceItem>();

	public List<ArchiveSourceItem> getSourceItems() {
		return sourceItems;
	}

	public void setSourceItems(List<ArchiveSourceItem> sourceItems) {
		this.sourceItems = sourceItems;
	}
}
