/*
 * Acts as the node area's lazily loaded component and as a shared holder of its i18n constants,
 * messages and images. Each of these is created once through GWT.create in a static field, and
 * static getters hand them to other node UI classes such as the status panels. load() sets a
 * GWT.runAsync split point. It hands back the single ResourceHomepage that was built when this
 * component was constructed, so every load and getResourceHomepage() share one instance.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node;

import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeLayoutConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.ResourceHomepage;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.model.LazyLoadComponent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

public class ComponentNode extends LazyLoadComponent {

    private static final UIConstants commonConstants = (UIConstants) GWT.create(UIConstants.class);
    private static final NodeUIConstants uiConstants = (NodeUIConstants) GWT.create(NodeUIConstants.class);
    private static final NodeUIMessages uiMessages = (NodeUIMessages) GWT.create(NodeUIMessages.class);
    private static final NodeLayoutConstants layoutConstants = (NodeLayoutConstants) GWT.create(NodeLayoutConstants.class);
    private static final ImageBundles imageBundles = (ImageBundles) GWT.create(ImageBundles.class);
    
    /**
     * Built eagerly with the component, outside the runAsync split point, and reused on every
     * load.
     */
    private ResourceHomepage resourceHomePage = new ResourceHomepage();

    @Override
    public String getName() {
        return uiConstants.componentTitle();
    }
    
    /**
     * Names the container in which this component's widget is stacked.
     */
    public static final String STACKED_WIDGET_CONTAINER_NAME = "NodeComponentContainer";    

    @Override
    public String getStackedWidgetContainerName() {
        return STACKED_WIDGET_CONTAINER_NAME;
    }

    public static NodeUIConstants getUIConsts() {
    	return uiConstants;
    }

    public static NodeLayoutConstants getLayoutConsts() {
        return layoutConstants;
    }

    public static UIConstants getCommonConstants() {
        return commonConstants;
    }

	public static ImageBundles getImagebundles() {
		return imageBundles;
	}

	public static NodeUIMessages getUimessages() {
		return uiMessages;
	}

    
    public ResourceHomepage getResourceHomepage() {
        return resourceHomePage;
    }

	@Override
	public void load(final AsyncCallback<Widget> callback) {
		GWT.runAsync(new RunAsyncCallback(){

			@Override
			public void onSuccess() {
				callback.onSuccess(resourceHomePage);
			}

			@Override
			public void onFailure(Throwable reason) {
				callback.onFailure(reason);
			}
			
		});
	}
}
