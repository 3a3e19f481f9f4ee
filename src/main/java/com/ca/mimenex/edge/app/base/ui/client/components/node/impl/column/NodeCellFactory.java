/*
 * A factory of read-only grid cells for NodeEntity rows. Each cell is an anonymous WidgetCell
 * whose render returns a widget, a string or null taken from one part of the entity. The job and
 * VM cells read the job and VM summaries and fall back to null or an empty string when those are
 * absent. The application, OS and description cells read the node summary without a null check.
 * The text cells copy the full value into the label's title, so it is also available as a tooltip.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ApplicationUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeVcloudSummary;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Util;

import java.util.Date;

public class NodeCellFactory
{
    /**
     * Shows the running icon when a job is running, otherwise the waiting icon when a job waits to
     * run, otherwise nothing. Running wins if both flags are set.
     */
    public static Cell<NodeEntity> createJobStatusCell()
    {
        return new WidgetCell<NodeEntity>()
        {
            @Override
            protected Object render(Cell.Context context, NodeEntity value)
            {
                Image image = new Image();
                image.ensureDebugId("9f2e1289-743d-4231-980a-848602aec879");

                if (value.getJobSummary() != null && value.getJobSummary().isJobRunning())
                {
                    image.setResource(ComponentNode.getImagebundles().backupJobRunning());
                    return image;
                }

                if (value.getJobSummary() != null && value.getJobSummary().isWaittingJobToRun())
                {
                    image.setResource(ComponentNode.getImagebundles().waitingJobRunning());
                    return image;
                }

                // On this path the image created above is not used.
                return null;
            }
        };
    }

    /**
     * Returns the VM name string, or null for nodes that have no VM info summary.
     */
    public static Cell<NodeEntity> createVmNameCell()
    {
        return new WidgetCell<NodeEntity>()
        {
            @Override
            protected Object render(Cell.Context context, NodeEntity value)
            {
                if (value.getVmInfoSummary() != null)
                {
                    return value.getVmInfoSummary().getVmName();
                }

                return null;
            }
        };
    }

    /**
     * Same fallback as the VM name cell, but it returns the hypervisor value.
     */
    public static Cell<NodeEntity> createHypervisorCell()
    {
        return new WidgetCell<NodeEntity>()
        {
            @Override
            protected Object render(Cell.Context context, NodeEntity value)
            {
                if (value.getVmInfoSummary() != null)
                {
                    return value.getVmInfoSummary().getHypervisor();
                }

                return null;
            }
        };
     }
    
    /**
     * Parses the stored last backup status into a JobStatus and turns it into display text through
     * SimpleCellFactory. It returns null when there is no job summary.
     */
    public static Cell<NodeEntity> createLastBackupResultCell()
    {
        return new WidgetCell<NodeEntity>()
        {
            @Override
            protected Object render(Cell.Context context, NodeEntity value)
            {
                if (value.getJobSummary() != null)
                {
                    return SimpleCellFactory.toString(JobStatus.parse(value.getJobSummary().getLastBackupJobStatus()));
                }

                return null;
            }
        };
    }

    /**
     * Always returns a string. It is empty when there is no job summary or no last backup time;
     * otherwise it is the time formatted with its time zone by
     * Utils.formatDateTimeWithTimeZoneD2D.
     */
    public static Cell<NodeEntity> createLastBackupTimeCell()
    {
        return new WidgetCell<NodeEntity>()
        {
            @Override
            protected Object render(Cell.Context context, NodeEntity value)
            {
                String lastBackupTimeStr;
                if (value.getJobSummary() == null)
                {
                    lastBackupTimeStr = "";
                }
                else
                {
                    Date lastBackupTime = value.getJobSummary().getLastBackupJobTime();
                    lastBackupTimeStr = lastBackupTime == null ? "" : Utils.formatDateTimeWithTimeZoneD2D(lastBackupTime);                    
                }
              
                return lastBackupTimeStr;
            }
        };
    }    
  
    
    /**
     * Adds one icon for each application that ApplicationUtil finds in the app status: SQL Server
     * first, then Exchange. A node with neither gets an empty panel.
     */
    public static Cell<NodeEntity> createApplicationCell()
    {
        return new WidgetCell<NodeEntity>()
        {
            @Override
            protected Object render(Cell.Context context, NodeEntity value)
            {
                HorizontalPanel panel = new HorizontalPanel();
                panel.ensureDebugId("0da8075a-a1e8-49b8-b6ee-e40840ad3275");

                // getNodeSummary is used without a null check, so every row given to this cell
                // must carry a node summary.
                int appStatus = value.getNodeSummary().getAppStatus();
                if (ApplicationUtil.isSQLInstalled(appStatus))
                {
                    Image image = new Image(ComponentNode.getImagebundles().sqlServer());
                    image.setTitle(ComponentNode.getUIConsts().SQLServer());
                    // 3px padding on each side puts 6px between adjacent icons.
                    image.getElement().getStyle().setPaddingLeft(3, Style.Unit.PX);
                    image.getElement().getStyle().setPaddingRight(3, Style.Unit.PX);
                    panel.add(image);
                }

                if (ApplicationUtil.isExchangeInstalled(appStatus))
                {
                    Image image = new Image(ComponentNode.getImagebundles().exchange());
                    image.setTitle(ComponentNode.getUIConsts().Exchange());
                    image.getElement().getStyle().setPaddingLeft(3, Style.Unit.PX);
                    image.getElement().getStyle().setPaddingRight(3, Style.Unit.PX);
                    panel.add(image);
                }

                return panel;
            }
        };
    }

    public static Cell<NodeEntity> createOsCell()
    {
        return new WidgetCell<NodeEntity>()
        {
            @Override
            protected Object render(Cell.Context context, NodeEntity value)
            {
                String osDescription = value.getNodeSummary().getOsDescription();
                // A null or empty OS description renders as an empty string instead of an empty
                // label.
                if (Util.isEmptyString(osDescription))
                {
                    return "";
                }
                
                Label l = Gxt3Factory.createText(osDescription);
                l.setTitle(osDescription);
                return l;
            }
        };
    }
    
    public static Cell<NodeEntity> createNodeDescriptionCell()
    {
        return new WidgetCell<NodeEntity>()
        {
            @Override
            protected Object render(Cell.Context context, NodeEntity value)
            {
                // Like the OS cell, it relies on the node summary being present and renders an
                // empty string for a blank description.
                String nodeDescription = value.getNodeSummary().getDescription();
                if (Util.isEmptyString(nodeDescription))
                {
                    return "";
                }
                
                Label l = Gxt3Factory.createText(nodeDescription);
                l.setTitle(nodeDescription);
                return l;
            }
        };
    }
    
    /**
     * Two fallbacks apply: a missing vCloud summary and an empty director name both render an
     * empty string.
     */
    public static Cell<NodeEntity> createvCloudDirectorCell()
    {
        return new WidgetCell<NodeEntity>()
        {
            @Override
            protected Object render(Cell.Context context, NodeEntity value)
            {
                NodeVcloudSummary nodeVcloudSummary = value.getNodeVcloudSummary();
                if (nodeVcloudSummary == null)
                {
                    return "";
                }
                
                String vCloudDirector = nodeVcloudSummary.getvCloudDirector();
                if (Util.isEmptyString(vCloudDirector))
                {
                    return "";
                }
                
                Label l = Gxt3Factory.createText(vCloudDirector);
                l.setTitle(vCloudDirector);
                return l;
            }
        };
    }

}
