/*
 * Lists three tree levels: domain, server and group.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model;

public enum TreeLevel {
    DOMAIN,
    SERVER,
    GROUP;
}
