/*
 * Shows info, warning and error messages as icon-and-text rows inside a collapsible field set. The
 * add and remove methods only change three in-memory collections; nothing on screen changes until
 * updateNotificationPanel (or updateAndForceLayout) rebuilds the rows. The hasError and hasWarn
 * flags decide whether the heading shows counts and whether warning and error rows are drawn.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NotificationSet extends Composite
{
    private FieldSet fs;
    private VerticalLayoutContainer con;

    /**
     * Infos keep insertion order, and addInfo skips duplicates. Warnings and errors are hash sets,
     * so duplicates merge and their rows appear in hash iteration order rather than insertion
     * order.
     */
    private List<String> infos = new ArrayList<String>();
    private HashSet<String> warnings = new HashSet<String>();
    private HashSet<String> errors = new HashSet<String>();

    /**
     * Both flags start true, so warnings and errors are shown unless a caller turns them off.
     */
    private boolean hasError = true;
    private boolean hasWarn = true;

    public NotificationSet()
    {
        fs = new FieldSet();
        initWidget(fs);

        con = new VerticalLayoutContainer();
        fs.setWidget(con);

        fs.setCollapsible(true);
        // Run once with all collections empty, which leaves the field set hidden until messages
        // are added and the panel is updated again.
        updateNotificationPanel();
    }

    public void updateNotificationPanel()
    {
        // The counts heading is used only when both flags are true; for example, 2 warnings and 1
        // error pass (2, 1) to the message template.
        if (hasError && hasWarn)
        {
            fs.setHeadingHtml(UIContext.Messages.backupSettingsNodificationsWithError(warnings.size(), errors.size()));
        }
        else
        {
            fs.setHeadingHtml(UIContext.Messages.ArchiveSettingsNodifications());
        }

        // An empty set of messages hides the whole field set rather than showing an empty box.
        if (warnings.isEmpty() && errors.isEmpty() && infos.isEmpty())
        {
            fs.hide();
        }
        else
        {
            fs.show();
            if (!fs.isExpanded())
            {
                fs.expand();
            }
            // The old rows are cleared before the rebuild so repeated updates do not duplicate
            // them; rows then follow in the order infos, warnings, errors.
            con.clear();
            for (String s : infos)
            {
                addNotifaction(getInfoIcon(), s);
            }
            if (hasWarn)
            {
                for (String s : warnings)
                {
                    addNotifaction(getWaringIcon(), s);
                }
            }
            if (hasError)
            {
                for (String s : errors)
                {
                    addNotifaction(getErrorIcon(), s);
                }
            }
        }
    }

    /**
     * Each call is given a fresh Image from the icon getters, since a widget can sit in only one
     * parent. Icon and text each get a 5px margin and are top-aligned so wrapped text lines up
     * with the icon.
     */
    protected void addNotifaction(Image img, String msg)
    {
        HorizontalPanel c = new HorizontalPanel();
        c.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
        img.getElement().getStyle().setMargin(5, Style.Unit.PX);
        c.add(img);
        Label label = Gxt3Factory.createText(msg, true);
        label.getElement().getStyle().setMargin(5, Style.Unit.PX);
        c.add(label);
        con.add(c);
    }

    public void addWarning(String msg)
    {
        // The assert fires only when assertions are enabled; otherwise the warning is stored even
        // while warnings are not displayed.
        assert hasWarn;
        warnings.add(msg);
    }

    public void addError(String msg)
    {
        assert hasError;
        errors.add(msg);
    }

    public void addInfo(String msg)
    {
        if (!infos.contains(msg))
        {
            infos.add(msg);
        }
    }

    public void removeWarning(String msg)
    {
        assert hasWarn;
        warnings.remove(msg);
    }

    public void removeError(String msg)
    {
        assert hasError;
        errors.remove(msg);
    }

    public void removeInfo(String msg)
    {
        infos.remove(msg);
    }

    /**
     * Empties rows and collections but leaves the heading and visibility as they were; call
     * updateNotificationPanel afterwards to hide the set.
     */
    public void clear()
    {
        con.clear();
        infos.clear();
        warnings.clear();
        errors.clear();
    }

    protected Image getInfoIcon()
    {
        return new Image(UIContext.IconBundle.logMsg());
    }

    protected Image getWaringIcon()
    {
        return new Image(UIContext.IconBundle.logWarning());
    }

    protected Image getErrorIcon()
    {
        return new Image(UIContext.IconBundle.logError());
    }

    public boolean isHasError()
    {
        return hasError;
    }

    public void setHasError(boolean hasError)
    {
        this.hasError = hasError;
    }

    public boolean isHasWarn()
    {
        return hasWarn;
    }

    public void setHasWarn(boolean hasWarn)
    {
        this.hasWarn = hasWarn;
    }

    /**
     * Currently just rebuilds the panel via updateNotificationPanel.
     */
    public void updateAndForceLayout()
    {
        updateNotificationPanel();
    }
}
