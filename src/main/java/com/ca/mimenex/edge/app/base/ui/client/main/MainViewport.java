package com.ca.mimenex.edge.app.base.ui.client.main;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.controls.Footer;
import com.ca.mimenex.edge.app.base.ui.client.model.EdgeComponent;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;

import java.util.List;
import java.util.logging.Logger;

public class MainViewport extends Composite implements MainPanelMaskEventHandler,MainPanelUnMaskEventHandler
{
    public MainViewport(List<EdgeComponent> componentList)
    {
    	Logger log =  Logger.getLogger("MainViewport");
        try
        {
            BorderLayoutContainer container = new BorderLayoutContainer();
            container.ensureDebugId("228ccdb6-43b6-476a-a084-857ccf9a07a3");
            container.getElement().getStyle().setBackgroundColor("white");
            // The container becomes the composite's widget before the regions are filled, so the
            // regions are added to the widget already owned by this view.
            initWidget(container);

            // init header
            log.info("init header");
            BorderLayoutContainer.BorderLayoutData northData = new BorderLayoutContainer.BorderLayoutData(81);
            // GXT Margins take top, right, bottom and left, so the header has 5 above it, 10 on
            // each side and nothing below.
            northData.setMargins(new Margins(5, 10, 0, 10));
            EdgeHeader header = new EdgeHeader();
            header.ensureDebugId("3b5306fe-3bd9-4340-afa2-003e80fdf79c");
            container.setNorthWidget(header, northData);

            // init footer
            log.info("init footer");
            Footer footer = new Footer();
            footer.ensureDebugId("e527b84e-21be-4d89-b3a6-f23bc4b0215c");
            footer.setCopyRight(LibraryContext.getCurrent().getConstants().footerCopyRight());
            // The variable named northData is reused here for the south region, and below for the
            // center.
            northData = new BorderLayoutContainer.BorderLayoutData(20);
            northData.setMargins(new Margins(0, 10, 0, 10));
            container.setSouthWidget(footer, northData);

            // init MainContentPanel
            log.info("init MainContentPanel");
            northData = new BorderLayoutContainer.BorderLayoutData();
            northData.setMargins(new Margins(0, 10, 0, 10));
            container.setCenterWidget(new MainContentPanel(componentList), northData);
            log.info("init done");
            
            // Registration happens only if everything above succeeded; if construction threw, this
            // view never receives mask or unmask events.
            MainPanelEventManager.getInstance().registerEventHandler(MainPanelMaskEvent.TYPE, this);
            MainPanelEventManager.getInstance().registerEventHandler(MainPanelUnMaskEvent.TYPE, this);
        }
        catch (Exception e)
        {
        	log.severe("error:"+e.getMessage());
            Gxt3Factory.showErrorMessageBox("Gui init error"+e.getMessage());
        }
    }
    
    @Override
    public void doMask(MainPanelMaskEvent event)
    {
        // Covers the whole view, showing the event's message on the mask.
        mask(event.getMessage());
        
    }

    @Override
    public void doUnMask(MainPanelUnMaskEvent event)
    {
        unmask();
        
    }
    
    
}
