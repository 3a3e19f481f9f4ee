/*
 * Loads detail for a list of protected nodes in slices, with a fixed number of requests in flight
 * at once. The constructor fixes the slice size, and startBatchUpdate opens concurrentNumber
 * chains. When a chain's request returns, the chain takes the next unclaimed slice from the shared
 * counters and requests it from the destination provider, until every node has been handed out.
 * The caller's callback fires once per slice, through onSuccess or onFailure, so it must merge
 * partial results rather than wait for one final list.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations;

import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

public class NodeDetailLoadAlgrorithmProvider {
    private List<ProtectedNodeInDestination> nodeList;

    private int concurrentNumber;

    /**
     * Number of nodes per request; set once in the constructor.
     */
    private int sizeEachCall;

    private int nodeSize;

    /**
     * Index of the first node not yet handed to a request; it moves forward before each request is
     * sent, so two chains never get the same slice.
     */
    private int alreadyCalled;

    /**
     * Number of nodes whose request has come back, whether it failed or not; once it reaches the
     * list size, the run ends.
     */
    private int alreadyReturned;

    /**
     * Blocks a second startBatchUpdate while a run is still in progress.
     */
    private boolean running;

    private boolean updateFromServer;

    private IDestinationProvider<?> destinationProvider;

    public NodeDetailLoadAlgrorithmProvider(List<ProtectedNodeInDestination> _nodeList, boolean updateFromServer,
            int concurrentNumber, int maxnumberOfCall, int minSizeEachCall, IDestinationProvider<?> destinationProvider) {
        nodeList = _nodeList;
        this.updateFromServer = updateFromServer;
        nodeSize = nodeList.size();
        // A zero call count would divide by zero below, so it is treated as one call.
        if (maxnumberOfCall == 0) {
            maxnumberOfCall = 1;
        }
        // Example: 10 nodes, at most 3 calls, minimum 2 per call: 10/3 = 3.33 is not below 2, so
        // the size is ceil(3.33) = 4. With a minimum of 5 instead, 3.33 < 5, so the size is 5 and
        // the list takes two calls.
        if (((nodeList.size() + 0.0) / maxnumberOfCall) < minSizeEachCall) {
            sizeEachCall = minSizeEachCall;
        } else {
            sizeEachCall = (int) Math.ceil(((nodeList.size() + 0.0) / maxnumberOfCall));
        }
        this.concurrentNumber = concurrentNumber;
        this.destinationProvider = destinationProvider;
    }

    public void startBatchUpdate(final AsyncCallback<List<ProtectedNodeInDestination>> callBack) {
        if (running) {
            return;
        }
        running = true;
        alreadyCalled = 0;
        alreadyReturned = 0;

        // Each iteration starts an independent chain; when there are fewer slices than chains, the
        // extra iterations find nothing and return.
        for (int i = 0; i < concurrentNumber; i++) {
            dobatchload(callBack);
        }
    }

    private void dobatchload(final AsyncCallback<List<ProtectedNodeInDestination>> callBack) {
        // The slice is claimed synchronously, before the asynchronous call, so other chains
        // already see the counter moved; GWT client code runs on one thread, so no locking is
        // needed.
        final List<ProtectedNodeInDestination> needToUpdate = getNextStepUpdateList();
        if (needToUpdate == null || needToUpdate.size() <= 0) {
            return;
        }
        destinationProvider.loadProtectedNodeDetailFromDestination(needToUpdate, updateFromServer,
                new AsyncCallback<List<ProtectedNodeInDestination>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        callBack.onFailure(caught);
                        // A failed slice still counts as returned, and the chain moves on to the
                        // next slice instead of stopping.
                        alreadyReturned = alreadyReturned + needToUpdate.size();
                        if (alreadyReturned >= nodeList.size()) {
                            running = false;
                        }
                        dobatchload(callBack);
                    }

                    @Override
                    public void onSuccess(List<ProtectedNodeInDestination> result) {
                        callBack.onSuccess(result);
                        alreadyReturned = alreadyReturned + needToUpdate.size();
                        if (alreadyReturned >= nodeList.size()) {
                            running = false;
                            return;
                        }
                        dobatchload(callBack);
                    }
                });
    }

    private List<ProtectedNodeInDestination> getNextStepUpdateList() {
        if (alreadyCalled >= nodeSize) {
            return null;
        }
        int startSize = alreadyCalled;
        int endSize = startSize + sizeEachCall;
        // Clamps the last slice: with 10 nodes and a size of 4, the slices are 0-3 and 4-7; then
        // start 8 gives end 12 > 9, so end becomes 10 and alreadyCalled is set to 10, which ends
        // further calls.
        if (endSize > nodeSize - 1) {
            alreadyCalled = nodeSize;
            endSize = nodeSize;
        } else {
            alreadyCalled = endSize;
        }
        // Copies the nodes into a fresh list rather than a view, so the provider gets a list whose
        // structure is separate from nodeList.
        List<ProtectedNodeInDestination> subList = new ArrayList<ProtectedNodeInDestination>();
        for (int i = startSize; i < endSize; i++) {
            subList.add(nodeList.get(i));
        }
        return subList;
    }
}
