/*
 * Two-way contract: applyFilter shows a filter's state, buildFilter writes state into one.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.filter;

public interface IFilterItem<F> {

    void applyFilter(F filter);

    void buildFilter(F filter);
}
