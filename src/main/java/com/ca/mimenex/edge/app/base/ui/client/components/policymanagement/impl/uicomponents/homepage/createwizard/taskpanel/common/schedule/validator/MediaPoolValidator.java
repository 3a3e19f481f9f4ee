/*
 * Validates the media pool set chosen for the archive event at the wizard's current step. It
 * rejects names that fail the allowed-character pattern or contain a backslash, and names already
 * used by an earlier archive event on the same server. If the name matches a set in the store,
 * that set's multiplexing flag must agree with the current event's destination setting. The wizard
 * component supplies both the current step index and the unified policy model whose events list
 * that index selects.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.validator;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaPool;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaPoolSet;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPoolValidator extends AbstractValidator<ASBUMediaPoolSet>
{
    /**
     * Known media pool sets, searched by exact name to decide whether the chosen name refers to an
     * existing set.
     */
    private ListStore<ASBUMediaPoolSet> store;
    /**
     * Source of the current step index and, through its wizard frame, of the policy model.
     */
    private WizardComponent comp;

    public MediaPoolValidator(WizardComponent comp, final ListStore<ASBUMediaPoolSet> store)
    {
        this.comp = comp;
        this.store = store;
    }

    public List<EditorError> validate(Editor<ASBUMediaPoolSet> field, ASBUMediaPoolSet mediaPool)
    {
        if (mediaPool == null)
        {
            return null;
        }
        
        String txt = mediaPool.getName();

        // String.matches must match the whole name, so a single disallowed character fails the
        // check; an empty name passes it.
        if (!txt.matches("^[a-zA-z0-9\\-_\\s]*$") || txt.contains("\\"))
        {
            return createError(new DefaultEditorError(field, ComponentPolicyManagement.UIMESSAGES.poolNameCannotContainsSpecialChar(),
                    mediaPool));
        }

        // Keys are pool set names from earlier steps only; the map values are not read.
        Map<String, String> existMap = getExistMediaPool();
        if (existMap.containsKey(txt))
        {
            return createError(new DefaultEditorError(field, ComponentPolicyManagement.UIMESSAGES.poolNameCannotDuplicated(), mediaPool));
        }

        ASBUMediaPoolSet selectedSet = null;
        // The first set in the store with an equal name is taken; a name not found in the store is
        // treated as a new pool and needs no multiplexing check.
        for (ASBUMediaPoolSet item : store.getAll())
        {
            if (item.getName().equals(txt))
            {
                selectedSet = item;
                break;
            }
        }

        // No matching set in the store means there is no multiplexing setting to compare against.
        if (selectedSet == null)
        {
            return null;
        }

        List<ASBUMediaPool> mediaPoolList = selectedSet.getMediaPools();
        if (mediaPoolList == null || mediaPoolList.isEmpty())
        {
            return null;
        }

        // Only the first pool's flag is consulted and stands for the whole set.
        boolean bMuxEnable = mediaPoolList.get(0).isbMuxEnable();

        // Multiplexing
        boolean isMuxEnable = isMuxEnable();
        // For example, if the existing set was built without multiplexing and the current
        // destination enables it, the MultiplexingEnable message is returned; the reverse case
        // returns the MultiplexingDisable message.
        if (bMuxEnable != isMuxEnable && isMuxEnable)
        {
            return createError(new DefaultEditorError(field, ComponentPolicyManagement.UIMESSAGES.poolMuxDifferent_MultiplexingEnable(),
                    mediaPool));
        }
        if (bMuxEnable != isMuxEnable && !isMuxEnable)
        {
            return createError(new DefaultEditorError(field, ComponentPolicyManagement.UIMESSAGES.poolMuxDifferent_MultiplexingDisable(),
                    mediaPool));
        }

        return null;
    }

    /**
     * Returns false when the current event is not an archive event; otherwise true only when the
     * destination's enable value is exactly 1.
     */
    private boolean isMuxEnable()
    {
        ArchivePolicyEventModel archiveToTapeModel = getASBUModel();
        if (archiveToTapeModel == null)
        {
            return false;
        }

        return archiveToTapeModel.getArchiveDestinationModel().getEnableMultiplexing() == 1;
    }

    /**
     * Returns an empty map when the current event is not an archive event, so no name is then
     * treated as a duplicate.
     */
    private Map<String, String> getExistMediaPool()
    {
        ArchivePolicyEventModel archiveToTapeModel = getASBUModel();
        Map<String, String> mediaPoolMap = new HashMap<String, String>();
        if (archiveToTapeModel == null)
        {
            return mediaPoolMap;
        }
        int serverId = archiveToTapeModel.getArchiveDestinationModel().getServerId();

        // media pools used by the earlier archive events on the same server
        for (int i = 0; i < getCurrentIndex(); i++)
        {
            // Only events before the current index are scanned; events that are not archive
            // events, have no destination, target another server, or lack a schedule or pool set
            // are skipped.
            EventModel event = getPolicyModel().getEvents().get(i);
            ArchivePolicyEventModel otherArchiveModel = null;
            if (event.getEventModel() instanceof ArchivePolicyEventModel)
            {
                otherArchiveModel = event.getArchivePolicyEventModel();
            }

            if (otherArchiveModel != null && otherArchiveModel.getArchiveDestinationModel() != null
                    && otherArchiveModel.getArchiveDestinationModel().getServerId() == serverId)
            {
                // get media pool set
                if (otherArchiveModel.getArchiveJobScheduleModel() == null
                        || otherArchiveModel.getArchiveJobScheduleModel().getMediaPoolSet() == null)
                {
                    continue;
                }

                // get media pool name
                mediaPoolMap.put(otherArchiveModel.getArchiveJobScheduleModel().getMediaPoolSet().getName(), otherArchiveModel
                        .getArchiveJobScheduleModel().getMediaPoolSet().getName());
            }
        }

        return mediaPoolMap;
    }

    private ArchivePolicyEventModel getASBUModel()
    {
        // Relies on the current index being a valid position in the policy's events list.
        EventModel em = getPolicyModel().getEvents().get(getCurrentIndex());

        ArchivePolicyEventModel archiveToTapeModel = null;
        if (em.getEventModel() instanceof ArchivePolicyEventModel)
        {
            archiveToTapeModel = em.getArchivePolicyEventModel();
        }

        return archiveToTapeModel;
    }

    private UnifiedPolicyModel getPolicyModel()
    {
        // The cast requires the wizard's model to be a UnifiedPolicyModel.
        return (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
    }

    private int getCurrentIndex()
    {
        return comp.getCurrentIndex();
    }
}
