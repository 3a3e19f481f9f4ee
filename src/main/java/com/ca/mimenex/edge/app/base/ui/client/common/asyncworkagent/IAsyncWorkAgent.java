/*
 * Defines the contract both agents follow: startWorking hands each Work to an IWorker along with a
 * per-work callback, and completeAllCallback fires once every work has reported back. A worker
 * that never calls its callback leaves the run unfinished. Work bundles a task id, parameter,
 * result and status, which the agents shown never read or change, so they belong to workers and
 * callers.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.asyncworkagent;

import java.util.List;

public interface IAsyncWorkAgent
{

	void startWorking(List<Work> workList, IWorker worker, IWorkCompleteCallback completeAllCallback);

	static interface IWorker
	{
		/**
		 * The agents move on only when workerCallback is called, and it may be called at once or
		 * later.
		 */
		void doWork(Work work, IWorkCompleteCallback workerCallback);
	}

	public static interface IWorkCompleteCallback
	{
		void onWorkCompleted();
	}

	public enum WorkStatus
	{
		Pedding, 
		Doing, 
		Finished
	}

	public static class WorkResult
	{
		private boolean isSuccessful = false;

		public boolean isSuccessful()
		{
			return isSuccessful;
		}

		public void setSuccessful(boolean isSuccessful)
		{
			this.isSuccessful = isSuccessful;
		}
	}

	public static class WorkParameter
	{

	}

	public static class Work
	{
		private String taskId;
		private WorkParameter parameter;
		private WorkResult result;
		private WorkStatus status;

		public Work(String taskId, WorkParameter parameter, WorkResult result)
		{
			super();
			this.taskId = taskId;
			this.parameter = parameter;
			this.result = result;
			// Every new Work starts as Pedding.
			this.status = WorkStatus.Pedding;
		}

		public String getTaskId()
		{
			return taskId;
		}

		public void setTaskId(String taskId)
		{
			this.taskId = taskId;
		}

		public WorkParameter getParameter()
		{
			return parameter;
		}

		public void setParameter(WorkParameter parameter)
		{
			this.parameter = parameter;
		}

		public WorkResult getResult()
		{
			return result;
		}

		public void setResult(WorkResult result)
		{
			this.result = result;
		}

		public WorkStatus getStatus()
		{
			return status;
		}

		public void setStatus(WorkStatus status)
		{
			this.status = status;
		}
	}

	

}
