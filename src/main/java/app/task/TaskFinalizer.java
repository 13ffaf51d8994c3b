/*
 * Reports a task's error to the unobserved-exception handler if this object is finalized while it
 * still holds the task. Calling clear() detaches the task, so nothing is reported.
 */
package app.task;

class TaskFinalizer
{

    private Task<?> task;

    public TaskFinalizer(Task<?> task)
    {
        this.task = task;
    }

    public void clear()
    {
        task = null;
    }

    @Override
    protected void finalize()
        throws Throwable
    {
        try
        {
            Task<?> currentTask = task;
            if(currentTask != null)
            {
                Task.UnobservedExceptionHandler unobservedexceptionhandler = Task.getUnobservedExceptionHandler();
                if(unobservedexceptionhandler != null)
                {
                    UnobservedTaskException unobservedtaskexception = new UnobservedTaskException(currentTask.getError());
                    unobservedexceptionhandler.onUnobservedException(currentTask, unobservedtaskexception);
                }
            }
        }
        finally
        {
            // super.finalize sits in finally so it is still reached when the handler throws.
            super.finalize();
        }
    }
}
