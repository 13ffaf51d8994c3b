package app.task;

/**
 * The result of an asynchronous piece of work, as seen by Continuation and TaskFinalizer: the
 * error it ended with, and the process-wide handler told of errors nobody looked at.
 */
public class Task<TResult>
{
    /**
     * Told of a task whose error was never observed before the task was collected.
     */
    public interface UnobservedExceptionHandler
    {
        void onUnobservedException(Task<?> task, UnobservedTaskException exception);
    }

    private static volatile UnobservedExceptionHandler unobservedExceptionHandler;

    private Exception error;

    public static UnobservedExceptionHandler getUnobservedExceptionHandler()
    {
        return unobservedExceptionHandler;
    }

    public Exception getError()
    {
        return error;
    }
}
