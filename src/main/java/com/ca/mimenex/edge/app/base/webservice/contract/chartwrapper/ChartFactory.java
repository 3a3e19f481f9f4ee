package com.ca.mimenex.edge.app.base.webservice.contract.chartwrapper;

public class ChartFactory {
}
