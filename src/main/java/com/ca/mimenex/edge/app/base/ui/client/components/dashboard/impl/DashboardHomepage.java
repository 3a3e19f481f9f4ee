/*
 * Builds the dashboard home page: the group panel sits inside a west content panel beside the main
 * panel, and Gxt3Factory combines the two into this widget. Activation starts the main panel's
 * timer and reloads its dashboard view, and deactivation stops that timer.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.model.IActivatable;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ContentPanel;

public class DashboardHomepage extends Composite implements IActivatable
{
   private DashboardMainPanel mainPanel;
   private DashboardGroupPanel groupView = new DashboardGroupPanel();

   public DashboardHomepage()
   {
      groupView.ensureDebugId("3cf90a3e-eb66-4159-9070-f76d998d63db");

      ContentPanel west = new ContentPanel();
      west.setBodyBorder(false);
      west.add(groupView.asWidget());

      mainPanel = new DashboardMainPanel();
      mainPanel.ensureDebugId("505aaa09-ffea-4f0c-a3e4-2155a9e22a2f");
      mainPanel.setGroupView(groupView);
      initWidget(Gxt3Factory.createComponentGroupWidget(west, mainPanel));
   }

   @Override
   public void activate()
   {
      mainPanel.startTimer();
      mainPanel.getDashboardView().refresh();
   }

   @Override
   public void deactivate()
   {
      mainPanel.removeTime();
   }
}
