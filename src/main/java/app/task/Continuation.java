/*
 * Callback that receives a Task and returns a result or throws.
 */
package app.task;

public interface Continuation<TTaskResult, TContinuationResult>
{

    TContinuationResult then(Task<TTaskResult> task)
        throws Exception;
}
