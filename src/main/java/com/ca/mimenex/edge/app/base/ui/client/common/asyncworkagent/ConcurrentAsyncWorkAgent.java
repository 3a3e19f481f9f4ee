/*
 * Starts every work at once and calls the overall callback when the last per-work callback
 * arrives, tracking the works still outstanding in a private copy of the list.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.asyncworkagent;

import java.util.ArrayList;
import java.util.List;

class ConcurrentAsyncWorkAgent implements IAsyncWorkAgent
{
	@Override
	public void startWorking(final List<Work> workList, IWorker worker, final IWorkCompleteCallback completeAllCallback)
	{
		// Works from a copy, so removals touch neither the caller's list nor the loop over
		// workList below.
		final List<Work> uncompleteWorks = new ArrayList<Work>();
		uncompleteWorks.addAll(workList);

		// An empty list calls completeAllCallback at once, like the sequential agent.
		if (workList.isEmpty())
		{
			completeAllCallback.onWorkCompleted();
			return;
		}
		for (final Work work : workList)
		{
			worker.doWork(work, new IWorkCompleteCallback()
			{
				@Override
				public void onWorkCompleted()
				{
					// Removes one occurrence, so if the same Work object is listed twice, both of
					// its callbacks must arrive before the count reaches zero.
					uncompleteWorks.remove(work);
					if (uncompleteWorks.size() == 0)
					{
						completeAllCallback.onWorkCompleted();
					}
				}
			});
		}
	}
}
