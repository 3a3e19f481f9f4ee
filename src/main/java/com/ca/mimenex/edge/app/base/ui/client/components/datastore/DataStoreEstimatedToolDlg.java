/*
 * Builds a fixed-size dialog that estimates storage needs. Three sliders (source data in GB,
 * deduplication percent, compression percent), an SSD checkbox and a block-size combo feed a
 * shared recalculation. The results fill three labels: data-destination space, hash-destination
 * space and minimum hash memory. Each of the five inputs gets a value-change handler that calls
 * estimateAmount, which defers internalEstimateAmount until the current event finishes, and
 * building the result panel starts one first calculation. RefreshData defers a reset of the three
 * sliders, and the OK button only hides the dialog, so no value leaves it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.controls.Link;
import com.ca.mimenex.edge.app.base.ui.client.controls.LinkType;
import com.ca.mimenex.edge.app.base.ui.client.widget.InputInfoSliderPanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

public class DataStoreEstimatedToolDlg extends Dialog{
    private final static int TextField_WIDTH = 250;
    
    private Widget dsEstimatedContentPanel;

    private InputInfoSliderPanel estimatedDataSD;
    private InputInfoSliderPanel dedupRatioSD;
    private InputInfoSliderPanel compressionRatioSD;
    
    private Label estimateDataDestination;
    private Label estimateHashDestination;
    private Label estimateHashMemory;
    private CheckBox enableSsdFS;

    private StringComboBox blockSizeSD;
    
    /**
     * Created lazily on first use and then reused, so every recalculation schedules the same
     * Command instance; resetTask works the same way for RefreshData.
     */
    private Command estimateTask;
    private Command resetTask;
    
    /**
     * Static and created through GWT deferred binding, so every instance of the dialog shares one
     * constants object.
     */
    public static UIConstants uiConstants = (UIConstants) GWT.create(UIConstants.class);

    private TextButton btnOK;
   
    
    /**
     * The content is built, and its first estimate scheduled, before the OK button is set up; the
     * size is fixed and resizing is turned off.
     */
    public DataStoreEstimatedToolDlg(){
        setResizable(false);
        
        setHeadingHtml(uiConstants.datastoreEstimateTitle());

        setPixelSize(600, 500);
        
        dsEstimatedContentPanel = createContent();
        
        add(dsEstimatedContentPanel, new MarginData(10, 10, 10, 15));        
        setPredefinedButtons(PredefinedButton.OK);
        btnOK = this.getButton(Dialog.PredefinedButton.OK);
        btnOK.setMinWidth(100);
        
        btnOK.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // Only closes the dialog; the computed estimates are not handed to any caller.
                hide();
            }
            
        });
    }
    
    private Widget createContent(){
        FlowLayoutContainer container = new FlowLayoutContainer();
        
        Label estimateDescription = Gxt3Factory.createText(uiConstants.datastoreEstimateDescription());
        container.add(estimateDescription, new MarginData(0, 0, 5, 0));
        Link estimateDescriptionLink = new Link();
        estimateDescriptionLink.setType(LinkType.Data);
        estimateDescriptionLink.setText(uiConstants.datastoreEstimateDescriptionLink());
        estimateDescriptionLink.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getDataStoreEstimatedHelp());
            }
            
        }); 
        container.add(estimateDescriptionLink, new MarginData(0, 0, 5, 0));
        
        // RefreshData later puts these three sliders back to 10000, 60 and 30, the same numbers
        // passed here as the fourth constructor argument.
        estimatedDataSD = new InputInfoSliderPanel(1,20, 100000,10000, UIContext.Constants.GB());
        createLine(container, uiConstants.datastoreEstimateData(), estimatedDataSD, "200px");
        
        dedupRatioSD = new InputInfoSliderPanel(10,0, 100,60,"%");
        createLine(container, uiConstants.datastoreEstimateDeduplication(), dedupRatioSD, "200px");
        
        compressionRatioSD = new InputInfoSliderPanel(10,0,100,30,"%");
        createLine(container, uiConstants.datastoreEstimateCompression(), compressionRatioSD, "200px");
        
        enableSsdFS = new CheckBox();
        createLine(container, uiConstants.dataStoreHashDestSSD(), enableSsdFS, "200px");
        
        blockSizeSD = new StringComboBox();
        Gxt3Factory.setUnEditable(blockSizeSD);
        blockSizeSD.setWidth(250);
        // Items are added in ascending order, so the combo's selected index 0, 1, 2, 3 means 4, 8,
        // 16, 32 KB, which is the mapping transferBockSizeToDB relies on.
        blockSizeSD.add(transferBockSize(DataStoreSettingPanel.BlockSize.INDEX_4KB.value()));
        blockSizeSD.add(transferBockSize(DataStoreSettingPanel.BlockSize.INDEX_8KB.value()));
        blockSizeSD.add(transferBockSize(DataStoreSettingPanel.BlockSize.INDEX_16KB.value()));
        blockSizeSD.add(transferBockSize(DataStoreSettingPanel.BlockSize.INDEX_32KB.value()));
        // Preselects the store item at position INDEX_16KB.value(), so the 16 KB text is shown
        // only when that value equals its list position, 2.
        blockSizeSD.setValue(blockSizeSD.getStore().get(DataStoreSettingPanel.BlockSize.INDEX_16KB.value()));
        createLine(container, UIContext.Constants.rpsDedupBlockSize(), blockSizeSD, "200px");
        
        // Every input gets its own handler instance typed to its value, but all of them run the
        // same deferred recalculation.
        blockSizeSD.addValueChangeHandler(this.<String>createEstimateHander());
        enableSsdFS.addValueChangeHandler(this.<Boolean>createEstimateHander());
        estimatedDataSD.getSlider().addValueChangeHandler(this.<Integer>createEstimateHander());
        dedupRatioSD.getSlider().addValueChangeHandler(this.<Integer>createEstimateHander());
        compressionRatioSD.getSlider().addValueChangeHandler(this.<Integer>createEstimateHander());
        
        container.add(createEstimateResultPanel(), new MarginData(0, 0, 10, 0));
        
        return container;
    }


    /**
     * Generic so one factory serves String, Boolean and Integer sources; the event's value is
     * ignored because the estimate re-reads every input itself.
     */
    private <T> ValueChangeHandler<T> createEstimateHander(){
        return new ValueChangeHandler<T>() {
            @Override
            public void onValueChange(ValueChangeEvent<T> event){
                estimateAmount();
                
            }
        };
    }
    
    private Widget createEstimateResultPanel(){
        FlowLayoutContainer container = new FlowLayoutContainer();
        // Shaded and padded so the computed results stand apart from the inputs above them.
        container.getElement().getStyle().setBackgroundColor("#E3F2F5");
        container.getElement().getStyle().setPaddingTop(10, Style.Unit.PX);
        container.getElement().getStyle().setPaddingBottom(10, Style.Unit.PX);
        
        this.estimateDataDestination = Gxt3Factory.createText("");
        this.createLine(container, uiConstants.datastoreEstimateDataDestinationSpace(), this.estimateDataDestination, "280px");
        
        this.estimateHashDestination = Gxt3Factory.createText("");
        this.createLine(container, uiConstants.datastoreEstimateHashDestinationSpace(), this.estimateHashDestination, "280px");
        
        this.estimateHashMemory = Gxt3Factory.createText("");
        this.createLine(container, uiConstants.datastoreEstimateMinHashMemory(), this.estimateHashMemory, "280px");
        
        // Fills the labels for the first time; because the call is deferred, it runs after the
        // constructor has finished.
        estimateAmount();
        
        return container;
    }
    
    /**
     * Puts a fixed-width caption and its widget side by side, vertically centred, with a 10px gap
     * below. Captions are 200px for inputs and 280px for results, so each column lines up.
     */
    private void createLine(FlowLayoutContainer container, String label, Widget widget, String width){
        HorizontalPanel p = new HorizontalPanel();
        p.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        Widget labelWidget = Gxt3Factory.createText(label);
        labelWidget.setWidth(width);
        labelWidget.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
        p.add(labelWidget);
        p.add(widget);
        container.add(p, new MarginData(0, 0, 10, 0));
    }
    
    /**
     * Turns a BlockSize index into display text such as 16 followed by the KB unit; any unmatched
     * value shows the unknown text instead.
     */
    private static String transferBockSize(int index){
        DataStoreSettingPanel.BlockSize bs = DataStoreSettingPanel.BlockSize.parseInt(index);
        switch(bs){
        case INDEX_4KB: return 4+UIContext.Constants.KB();
        case INDEX_8KB: return 8+UIContext.Constants.KB();
        case INDEX_16KB: return 16+UIContext.Constants.KB();
        case INDEX_32KB: return 32+UIContext.Constants.KB();
        default:return UIContext.Constants.unknown();
        }
    }
    
    /**
     * Converts the combo's selected index to a block size in KB. Any other index, including -1
     * when nothing is selected, throws IllegalArgumentException naming the index.
     */
    public static int transferBockSizeToDB(int uimethod){
        switch(uimethod){
        case 0: return 4;
        case 1: return 8;
        case 2: return 16;
        case 3: return 32;
        default: throw new IllegalArgumentException("transferBockSizeToDB:"+uimethod);
        }
    }
    
    /**
     * Deferring the work means the calculation reads values only after the current event handling
     * is done.
     */
    private void estimateAmount(){
        if(this.estimateTask == null){
            this.estimateTask = new Command(){

                @Override
                public void execute() {
                    internalEstimateAmount();        
                }
                
            };
        }
        
        Scheduler.get().scheduleDeferred(this.estimateTask);
    }
    
    private void internalEstimateAmount(){
        // Slider percentages become fractions, e.g. 60 becomes 0.6 and 30 becomes 0.3.
        double dedupRatioValue = (double)dedupRatioSD.getValue() / 100;
        double compressRatioValue = (double)compressionRatioSD.getValue() / 100;
        // Space left after deduplication and then compression, e.g. 10000 GB × 0.4 × 0.7 = 2800.0
        // GB.
        double dataDestinatonValue = estimatedDataSD.getValue() * (1 - dedupRatioValue) * (1 - compressRatioValue);
        this.estimateDataDestination.setText(NumberFormat.getFormat("0.0").format(dataDestinatonValue)+" "+UIContext.Constants.GB());
        
        // Compression plays no part here. The deduplicated data is divided by 100, then by the
        // block size relative to 4 KB: with 10000 GB, 60% and 16 KB, 4000 / 100 / 4 = 10.0 GB. A
        // 32 KB block would halve that to 5.0 GB.
        double hashDesinationVaule = estimatedDataSD.getValue() * ( 1 - dedupRatioValue ) / 100 / (transferBockSizeToDB(blockSizeSD.getSelectedIndex())/4.0);
        this.estimateHashDestination.setText(NumberFormat.getFormat("0.0").format(hashDesinationVaule)+" "+UIContext.Constants.GB());
        
        double minHashMemory = 0.0;
        // With SSD the divisor is 2000 instead of 100, so the requirement is 20 times smaller.
        // Without SSD it equals the hash-destination value. For 10000 GB, 60% and 16 KB: 4000 /
        // 2000 / 4 = 0.5 GB with SSD, 10 GB without.
        if(enableSsdFS.getValue()){
            minHashMemory = estimatedDataSD.getValue() * ( 1 - dedupRatioValue ) / 2000 / (transferBockSizeToDB(blockSizeSD.getSelectedIndex())/4.0);
        }else{
            minHashMemory = estimatedDataSD.getValue() * ( 1 - dedupRatioValue ) / 100 / (transferBockSizeToDB(blockSizeSD.getSelectedIndex())/4.0);                
        }
        
        // The GB figure is multiplied by 1024 to show MB, so 0.5 GB prints as 512.0 MB and 10 GB
        // as 10240.0 MB.
        this.estimateHashMemory.setText(NumberFormat.getFormat("0.0").format(minHashMemory*1024.0)  +" "+ UIContext.Constants.MB());
    }
    
    /**
     * Defers the reset of the three sliders to their starting numbers; the SSD checkbox and the
     * block-size selection keep whatever the user last chose.
     */
    public void RefreshData() {
        if(this.resetTask == null){
            this.resetTask = new Command(){

                @Override
                public void execute() {
                    estimatedDataSD.setValue(10000);
                    dedupRatioSD.setValue(60); //by default 60%
                    compressionRatioSD.setValue(30); // by default 30%
                }
                
            };
        }
        
        Scheduler.get().scheduleDeferred(this.resetTask);
    }

}
