/*
 * Border layout data whose split size is either fixed or a share of the container. The percentage
 * constructor marks size as -1 and starts at maxSize. addResizeListener then recalculates it on
 * each container resize and relays out. The fixed-size constructor leaves the size field at 0, so
 * resize events never change its size.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.layout;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BoxComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;

/**
 * A resizable BorderLayout that resize the width(east/west) or height(north/south) when resized.
 */
public class BorderLayoutDataEx extends BorderLayoutData {
	
	/**
	 * Share of the container's width (east/west) or height (north/south), strictly between 0 and
	 * 1.
	 */
	private float percentage;
	private int size; //if the size equals to -1, indicates that the size need reresent to the percentage when resize.

	/**
	 * 
	 * @param region
	 * @param percentage The percentage of the container's width/height(region is LayoutSide.EAST/WEST/NORTH/SOUTH).
	 * @param minSize
	 * @param maxSize
	 */
	public BorderLayoutDataEx(Style.LayoutRegion region, float percentage, int minSize, int maxSize) {
		super(region);
		
		assert percentage > 0 && percentage < 1 : "the percetage should be greater than 0 and less than 1."; //$NON-NLS-1$
		this.percentage = percentage;
		// -1 selects percentage mode in onResize.
		this.size = -1;
		
		// Placeholder until the first resize event supplies the real container size.
		setSize(maxSize);
		setMinSize(minSize);
		setMaxSize(maxSize);
		
		setSplit(true);
	}
	
	public BorderLayoutDataEx(Style.LayoutRegion region, int size, int minSize, int maxSize) {
		super(region);
		
		assert minSize > 0 : "The min size should be greater than 0."; //$NON-NLS-1$
		assert maxSize >= minSize : "The max size should be greater than min size, or equals to it."; //$NON-NLS-1$
		assert size >= minSize && size <= maxSize : "the size should between min and max."; //$NON-NLS-1$
		
		// Only the inherited size is set here, so the size field stays 0 and onResize skips this
		// instance.
		setSize(size);
		setMinSize(minSize);
		setMaxSize(maxSize);
		
		setSplit(true);
	}
	
	/**
	 * Center and any other region ignore resizes because only the four edges have a split size.
	 */
	private void onResize(int containerWidth, int containerHeigth) {
		switch (getRegion()) {
			case EAST:
			case WEST:
				onResize(containerWidth);
				break;
			case NORTH:
			case SOUTH:
				onResize(containerHeigth);
				break;
			default:
				break;

		}	
	}
	
	private void onResize(int containerSize) {
		if (size < 0) {
			// Example: container 1000 wide, percentage 0.3, min 100, max 250 gives 300, which is
			// clamped to 250.
			float size = containerSize * percentage;
			
			if (size > getMaxSize()) {
				size = getMaxSize();
			} else if (size < getMinSize()) {
				size = getMinSize();
			}
			
			setSize(size);
		}
	}
	
	/**
	 * One listener updates every given region and then relays out once.
	 */
	public static void addResizeListener(final LayoutContainer borderLayoutContainer, final BorderLayoutDataEx ... resizeLayoutData) {
		borderLayoutContainer.addListener(Events.Resize, new Listener<BoxComponentEvent>() {

			@Override
			public void handleEvent(BoxComponentEvent be) {
				for(BorderLayoutDataEx layoutData : resizeLayoutData) {
					layoutData.onResize(be.getWidth(), be.getHeight());
				}
				
				// Forced layout applies the new sizes immediately even if the container thinks
				// nothing changed.
				borderLayoutContainer.layout(true);
			}
		});
	}	
}
