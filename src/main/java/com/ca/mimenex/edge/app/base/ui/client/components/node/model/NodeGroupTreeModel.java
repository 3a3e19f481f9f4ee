package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.extjs.gxt.ui.client.data.BaseTreeModel;

/**
 * A node group in the group tree: its id, name and group type, with the groups under it as
 * children. The roots of the tree stand for the group types and have negative ids.
 */
public class NodeGroupTreeModel extends BaseTreeModel {

	private static final long serialVersionUID = -3165704542916813375L;

	private static final String TAG_ID = "id";
	private static final String TAG_NAME = "name";
	private static final String TAG_TYPE = "type";

	/**
	 * The id is a boxed Integer, so an id that was never set reads as null instead of failing on
	 * unboxing.
	 */
	public Integer getId() {
		return get(TAG_ID);
	}

	public void setId(Integer id) {
		set(TAG_ID, id);
	}

	public String getName() {
		return get(TAG_NAME);
	}

	public void setName(String name) {
		set(TAG_NAME, name);
	}

	public Integer getType() {
		return get(TAG_TYPE);
	}

	public void setType(Integer type) {
		set(TAG_TYPE, type);
	}

	/**
	 * Only id, name and type are copied, in both directions; the tree model's children never pass
	 * to or from a NodeGroup.
	 */
	public static NodeGroupTreeModel convertFrom(NodeGroup group) {
		NodeGroupTreeModel model = new NodeGroupTreeModel();
		model.setId(group.getId());
		model.setName(group.getName());
		model.setType(group.getType());
		return model;
	}

	public static NodeGroup convertModelToNodeGroup(NodeGroupTreeModel model) {
		NodeGroup group = new NodeGroup();
		group.setId(model.getId());
		group.setName(model.getName());
		group.setType(model.getType());
		return group;
	}
}
