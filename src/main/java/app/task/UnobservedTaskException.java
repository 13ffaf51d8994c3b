package app.task;

public class UnobservedTaskException extends RuntimeException
{

    /**
     * The task's error is kept as the cause.
     */
    public UnobservedTaskException(Throwable throwable)
    {
        super(throwable);
    }
}
