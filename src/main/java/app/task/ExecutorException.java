/*
 * Unchecked wrapper that keeps an Executor's exception as its cause.
 */
package app.task;

public class ExecutorException extends RuntimeException
{

    public ExecutorException(Exception exception)
    {
        super("An exception was thrown by an Executor", exception);
    }
}
