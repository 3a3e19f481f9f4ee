/*
 * Runs works one after another, starting the next only when the previous one's callback arrives,
 * then calls the overall callback once.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.asyncworkagent;

import java.util.List;

class SequentialAsyncWorkAgent implements IAsyncWorkAgent
{
	@Override
	public void startWorking(final List<Work> workList, final IWorker worker, IWorkCompleteCallback completeCallback)
	{
		if (workList.size() == 0)
		{
			completeCallback.onWorkCompleted();
			return;
		}

		doWork(0, workList, worker, completeCallback);
	}

	private void doWork(final int workIndex, final List<Work> workList, final IWorker worker,
			final IWorkCompleteCallback completeAllCallback)
	{
		worker.doWork(workList.get(workIndex), new IWorkCompleteCallback()
		{

			@Override
			public void onWorkCompleted()
			{
				// With three works, the callbacks for indexes 0 and 1 start works 1 and 2, and the
				// callback for 2 gives 3, which is not below the size, so completeAllCallback
				// runs.
				int newWorkIndex = workIndex + 1;
				if (newWorkIndex < workList.size())
				{
					doWork(newWorkIndex, workList, worker, completeAllCallback);
				}
				else
				{
					completeAllCallback.onWorkCompleted();
				}
			}

		});

	}
}
