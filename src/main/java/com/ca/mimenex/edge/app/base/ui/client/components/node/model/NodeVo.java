package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

public class NodeVo {
}
