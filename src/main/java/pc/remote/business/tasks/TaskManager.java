/*
 * Runs Runnable tasks in the background, by default on one shared executor. It logs instead of
 * throwing when a submission is rejected or a blocking wait fails.
 */
package pc.remote.business.tasks;

import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TaskManager 
{
	/**
	 * With one thread and an unbounded queue, tasks submitted here run one at a time in submission
	 * order, and a slow task delays all that follow.
	 */
	private static ExecutorService supervisor = new ThreadPoolExecutor(1, 1, 120, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	  
	  public static void submit(Runnable task)
	  {
		  try
		  {
			  // The returned Future is dropped, so an exception thrown by the task is held in it
			  // and never reported.
			  supervisor.submit(task);
		  }
		  catch(RejectedExecutionException e)
		  {
			  Log.d("PCRemoteLogCat", "Request rejected "); 
		  }
	  }
	  
	  /**
	   * Here the caller's executor decides threading and order.
	   */
	  public static void submit(Runnable task, ExecutorService otherSupervisor)
	  {
		  try
		  {			  
			  otherSupervisor.submit(task);
		  }
		  catch(RejectedExecutionException e)
		  {
			  Log.d("PCRemoteLogCat", "Request rejected ");  
		  }
	  }

	  //Submits a task and blocks until it completes or times-out.
	  public static void submitAndBlock(Runnable task)
	  {
	    try
	    {
	      Future<?> response = supervisor.submit(task);
	      // Waits at most one second, including time spent queued behind earlier tasks. On timeout
	      // the task is not cancelled and still runs later.
	      response.get(1, TimeUnit.SECONDS);
	    }
	    catch(InterruptedException e)
	    {
	    	Log.d("PCRemoteLogCat","Interrupted calling submitAndBlock. " + e);
	    }
	    catch(ExecutionException e)
	    {
	    	Log.d("PCRemoteLogCat","ExecutionException calling submitAndBlock. " + e);
	      	//Actual exception thrown in the executed task
	    }
	    catch(TimeoutException e)
	    {
	    	Log.d("PCRemoteLogCat","Timeout calling submitAndBlock. " + e);
	    }
	    catch(RejectedExecutionException e)
	    {
	    	Log.d("PCRemoteLogCat", "Request rejected "); 
	    }
	  }

}
