package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

public class NodeDiscoveryWindow {
	public static class DiscoveredNodeModelData {
	}
}
