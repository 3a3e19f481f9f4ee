/*
 * Returns a new sequential or concurrent IAsyncWorkAgent on each call, and since both classes are
 * package-private, outside callers can only get them here.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.asyncworkagent;

public class AsyncWorkAgentFactory
{
	public static IAsyncWorkAgent createSequentialAsyncWorkAgent()
	{
		return new SequentialAsyncWorkAgent();
	}

	public static IAsyncWorkAgent createConcurrentAsyncWorkAgent()
	{
		return new ConcurrentAsyncWorkAgent();
	}
}
