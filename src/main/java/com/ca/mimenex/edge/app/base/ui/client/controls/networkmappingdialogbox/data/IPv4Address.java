package com.ca.mimenex.edge.app.base.ui.client.controls.networkmappingdialogbox.data;

public class IPv4Address {
}
