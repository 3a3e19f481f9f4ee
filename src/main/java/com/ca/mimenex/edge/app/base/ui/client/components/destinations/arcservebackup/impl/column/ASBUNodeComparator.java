/*
 * Comparators for sorting ASBU tree and table rows, one enum constant per sortable column. Each
 * constant implements compareNode, and compare delegates to it, so any constant can be passed
 * wherever a Comparator<ASBUModel> is expected.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;

import java.util.Comparator;

/**
 * ASBU tree node comparator
 */
public enum ASBUNodeComparator implements Comparator<ASBUModel> {
	STATUS {
		// Reports every pair as equal, so sorting by status does not reorder anything by status.
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			return 0;
		}
	},

	NAME {
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			// A null name is treated as empty, so null and empty names sort before any non-empty
			// name.
			String nodeName1 = node1.getName() != null ? node1.getName() : "";
			String nodeName2 = node2.getName() != null ? node2.getName() : "";
			return nodeName1.compareTo(nodeName2);
		}
	},

	PRIMARY_SERVER {
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			String nodeName1 = node1.getDomainName() != null ? node1.getDomainName() : "";
			String nodeName2 = node2.getDomainName() != null ? node2.getDomainName() : "";
			return nodeName1.compareTo(nodeName2);
		}
	},

	SERVER_TYPE {
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			// Compares the enum constant names alphabetically, not their declaration order.
			String nodeName1 = node1.getServerClass().name() != null ? node1.getServerClass().name() : "";
			String nodeName2 = node2.getServerClass().name() != null ? node2.getServerClass().name() : "";
			return nodeName1.compareTo(nodeName2);
		}
	},

	GROUP_TYPE {
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			String nodeName1 = node1.getGroupType() != null ? node1.getGroupType() : "";
			String nodeName2 = node2.getGroupType() != null ? node2.getGroupType() : "";
			return nodeName1.compareTo(nodeName2);
		}
	},

	SITE_NAME {
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			String nodeName1 = node1.getSiteName() != null ? node1.getSiteName() : "";
			String nodeName2 = node2.getSiteName() != null ? node2.getSiteName() : "";
			return nodeName1.compareTo(nodeName2);
		}
	},

	PLAN_COUNT{
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			int nodeName1 = node1.getPlanCount();
			int nodeName2 = node2.getPlanCount();
			// Plain subtraction: counts 2 and 5 give -3, so a lower count sorts first and negative
			// counts come before zero.
			return (nodeName1 - nodeName2);
		}
	},

	SLOT {
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			// Slot names are parsed as integers so that "9" sorts before "10"; a name that is not
			// a number throws NumberFormatException.
			int slot1 = Integer.parseInt(node1.getSlotName());
			int slot2 = Integer.parseInt(node2.getSlotName());
			return slot1 - slot2;
		}
	},

	GROUP_NAME {
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			// Unlike NAME, these constants do not substitute empty strings, so the compared names
			// must be non-null.
			String name1 = node1.getName();
			String name2 = node2.getName();
			return name1.compareTo(name2);
		}
	},

	MEDIA_NAME {
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			String name1 = node1.getMediaName();
			String name2 = node2.getMediaName();
			return name1.compareTo(name2);
		}
	},

	SEQ {
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			long name1 = node1.getSequence();
			long name2 = node2.getSequence();
			// An explicit three-way comparison is used because subtracting two longs and narrowing
			// to int could overflow or flip the sign.
			return name1 < name2 ? -1 : (name1 == name2 ? 0 : 1);
		}
	},

	ID {
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			long name1 = node1.getRandomId();
			long name2 = node2.getRandomId();
			return name1 < name2 ? -1 : (name1 == name2 ? 0 : 1);
		}
	},

	SERIAL_NO {
		protected int compareNode(ASBUModel node1, ASBUModel node2) {
			String name1 = node1.getSerialNo();
			String name2 = node2.getSerialNo();
			return name1.compareTo(name2);
		}
	};

	protected abstract int compareNode(ASBUModel node1, ASBUModel node2);

	@Override
	public int compare(ASBUModel o1, ASBUModel o2) {
		return compareNode(o1, o2);
	}
}
