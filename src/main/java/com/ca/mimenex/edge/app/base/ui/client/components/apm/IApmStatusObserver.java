/*
 * Declares one no-argument callback for observers of APM status changes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.apm;

public interface IApmStatusObserver
{
  void onStatusChanged();
}
