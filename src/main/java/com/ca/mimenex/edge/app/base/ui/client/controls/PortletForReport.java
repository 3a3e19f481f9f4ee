/*
 * Extends the GXT portlet with close and maximize header tools whose visibility, pinning and
 * height are recomputed each time it is attached. The result depends on whether a portal wrapper
 * has been set and whether that wrapper's container holds this portlet. Maximize flips a flag,
 * swaps the tool icon between maximize and restore, and hides collapse and close while maximized.
 * When the wrapper is attached, it also asks the wrapper to maximize or restore the portlet.
 * setPortal must come before attachment for onAttach to see the wrapper; setMaximized only sets
 * the flag, which the tools reflect at the next attach.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.sencha.gxt.widget.core.client.Portlet;
import com.sencha.gxt.widget.core.client.button.ToolButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public class PortletForReport  extends Portlet {
    
    /**
     * Height given to the constructor, reapplied on every attach while the portlet sits in the
     * portal's container.
     */
    private int defaultHeight; 
    private boolean maximized; 
    private boolean isCloseButtonVisible = true;
    private boolean isCollapseButtonVisible = true;
    private PortalWrapperForReport portalWrapper;
    private ToolButton closeToolButton;
    private ToolButton maximizeToolButton;
    
    public PortletForReport(int height) {
        defaultHeight = height; 
        setCollapsible(true);
        setAnimCollapse(false);

        closeToolButton = new ToolButton(ToolButton.CLOSE);
        closeToolButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                onClose();
            }
        });
        closeToolButton.ensureDebugId("0d7b36e0-b43b-4d03-9666-853c064b7d3d");

        maximizeToolButton = new ToolButton(ToolButton.MAXIMIZE);
        maximizeToolButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                onMaximize();
            }
        });
        maximizeToolButton.ensureDebugId("02a39a41-8093-4753-a0cb-67901fd56aa5");

        // onAttach and onMaximize treat the last header tool as the collapse tool, so both tools
        // go in at index 0 and it stays last; maximize, inserted second, ends up left of close.
        getHeader().insertTool(closeToolButton, 0);
        getHeader().insertTool(maximizeToolButton, 0);
    }

    /**
     * True only when a wrapper is set and its container reports an index of 0 or more for this
     * portlet.
     */
    private boolean isInPortal() {
        return portalWrapper != null
                && portalWrapper.getPortalContainer().getPortletIndex(this) > -1;
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        boolean isInPortal = isInPortal();

        // Pinned whenever it is outside the portal's container, including when no wrapper is set.
        setPinned(!isInPortal);

        if (isInPortal) {
            setHeight(defaultHeight);
        }

        ToolButton collpaseButton = (ToolButton)getHeader().getTool(getHeader().getToolCount()-1);
        // With no wrapper, collapse, close and maximize are all hidden; while maximized, only the
        // maximize tool (showing restore) stays visible.
        collpaseButton.setVisible(portalWrapper != null && !maximized && isCollapseButtonVisible);
        
        closeToolButton.setVisible(portalWrapper != null && !maximized && isCloseButtonVisible);
        maximizeToolButton.setVisible(portalWrapper != null);
        maximizeToolButton.changeStyle(maximized ? ToolButton.RESTORE
                : ToolButton.MAXIMIZE);
    }

    public void setPortal(PortalWrapperForReport pw) {
        portalWrapper = pw;
    }

    public void setMaximized(boolean flag) {
        maximized = flag;
    }

    public boolean isMaximized() {
        return maximized;
    }

    protected void onClose() {
        removeFromParent();
    }

    protected void onMaximize() {

        // The flag flips first, so the visibility and icon below reflect the new state.
        maximized = !maximized;

        ToolButton collpaseButton = (ToolButton)getHeader().getTool(getHeader().getToolCount()-1);
        
        collpaseButton.setVisible(!maximized && isCollapseButtonVisible);
        closeToolButton.setVisible(!maximized && isCloseButtonVisible);
        maximizeToolButton.changeStyle(maximized ? ToolButton.RESTORE
                : ToolButton.MAXIMIZE);

        // If no wrapper is set or it is detached, only the flag and the tools change.
        if (maximized) {
            if (this.portalWrapper != null && this.portalWrapper.isAttached()) {
                // Expanding first means a collapsed portlet shows its body once maximized.
                setExpanded(true);
                portalWrapper.maximizePortlet(this);
            }
        } else {
            if (this.portalWrapper != null && this.portalWrapper.isAttached()) {
                portalWrapper.restorePortlet(this);
            }
        }
    }
    
    public void setCloseToolButtonVisible(boolean isVisible) {
        this.isCloseButtonVisible = isVisible;
    }

    public void setCollapseButtonVisible(boolean isVisible) {
        this.isCollapseButtonVisible = isVisible;
    }

    public PortalWrapperForReport getPortal() {
        return portalWrapper;
    }
}
